/*
 * Dialog that shows a RectifyPositionPanel2. The constructor builds the panel only when the
 * inherited panel field is still null, adds it and packs. showItems passes rows and account
 * identifiers to the panel, and updateSelection forwards a per-row result to it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

public class MultipleSelectionDialog2 extends BaseDialog
{

    public MultipleSelectionDialog2(Frame parent, String title, boolean modal,
            ApplicationFrame owner)
    {
        super(parent, title, modal);

        if (multipleSelectionDialogPanel == null)
            multipleSelectionDialogPanel = new RectifyPositionPanel2(owner, this);

        getContentPane().add(multipleSelectionDialogPanel);
        pack();
    }

    public void showItems(List rows, String marketAbi, String accountType, String memberCode)
    {
        // This fixed size replaces the size set by pack in the constructor, before the rows are
        // loaded.
        setSize(new Dimension(750, 400));
        ((RectifyPositionPanel2)multipleSelectionDialogPanel).loadRows(rows, marketAbi, accountType, memberCode);
    }

    public void updateSelection(boolean ok, String resultText, int row)
    {
        multipleSelectionDialogPanel.applySelection(ok, resultText, row);
    }
}
