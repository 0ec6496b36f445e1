/*
 * Timer action for the drag hover: when the timer fires it clicks the button the hover listener
 * last recorded in dragEnter.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HoverClickAction implements ActionListener {
    final DeskManager desk;

    final DropHoverListener hoverListener;

    HoverClickAction(final DropHoverListener aHoverListener, final DeskManager aDesk) {
	hoverListener = aHoverListener;
	desk = aDesk;
    }

    public void actionPerformed(ActionEvent e) {
	hoverListener.targetButton.doClick();
    }
}
