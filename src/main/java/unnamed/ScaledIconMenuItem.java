/*
 * Checkbox menu item that scales every icon it is given to 24 by 24 before storing it.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

class ScaledIconMenuItem extends JCheckBoxMenuItem {
    final DeskManager desk;

    ScaledIconMenuItem(final DeskManager aDesk) {
    	desk = aDesk;
    }

    public void setIcon(Icon icons) {
	ImageIcon icon = (ImageIcon) icons;
	super.setIcon(AppConfig.scaleIcon(icon, 24, 24));
    }
}
