/*
 * Renders additional-info cells left-aligned with the cell text repeated as the tooltip; both
 * factory methods return a new renderer on each call.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.TextColumnRenderer;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the additional information left-aligned, with the whole text as the tooltip.
 */
public class AdditionalInfoRenderer extends TextColumnRenderer {

    public static TableCellRenderer createRenderer() {
        return new AdditionalInfoRenderer();
    }

    public static TableCellRenderer create() {
        return createRenderer();
    }

    public AdditionalInfoRenderer() {
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    protected void setValue(Object value) {
        super.setValue(value);
        // An empty text gives a null tooltip, which in Swing shows no tooltip at all.
        setToolTipText(getText().length() == 0 ? null : getText());
    }
}
