/*
 * Toggle button that copies every text it is given into its tooltip, including the constructor's
 * text, since the superclass constructor calls setText.
 */
package unnamed;

import javax.swing.JToggleButton;

class TooltipToggleButton extends JToggleButton {
    final DeskManager desk;

    TooltipToggleButton(final DeskManager aDesk, final String text) {
        super(text);
        desk = aDesk;
    }

    public void setText(String s) {
        setToolTipText(s);
        super.setText(s);
    }
}
