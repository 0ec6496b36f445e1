package unnamed;

import javax.swing.JToggleButton;

/**
 * A desk's frame-menu button: it shows the icon of the desk's only frame.
 */
class IconTarget extends JToggleButton {
}
