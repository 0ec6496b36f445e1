/*
 * A dialog that holds a MultipleSelectionPanel and forwards row lists and refresh requests to it.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Date;
import java.util.List;

public class MultipleSelectionDialog extends BaseDialog {

	public MultipleSelectionDialog(
		ParentWindow owner,
		String title,
		boolean modal,
		ApplicationFrame parentFrame,
		Date today) {
		super(owner.getFrame(), title, modal);
		// The panel is created only when the field is still null, and it receives this dialog and
		// the date at that time.
		if (multipleSelectionDialogPanel == null) {
			multipleSelectionDialogPanel = new MultipleSelectionPanel(parentFrame, this,today);
		}
		getContentPane().add(multipleSelectionDialogPanel);
		pack();
	}

	public void setRows(List rows) {
		// Each setRows call resets the size to 750 by 400, after the initial pack.
		setSize(new Dimension(750, 400));
        	((MultipleSelectionPanel) multipleSelectionDialogPanel).setRows(rows);
	}

	public void refreshPanel(boolean enabled, String title, int activeTypeOper) {
		multipleSelectionDialogPanel.refresh(enabled, title,activeTypeOper);
	}

}
