/*
 * Table cell renderer that writes volumes through VolumeFormat and right-aligns them so the digits
 * of different rows line up.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.TextColumnRenderer;

import javax.swing.SwingConstants;

/**
 * Shows a volume, right-aligned.
 */
public class VolumeRenderer extends TextColumnRenderer {

    public VolumeRenderer() {
        setFormat(new VolumeFormat());
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
