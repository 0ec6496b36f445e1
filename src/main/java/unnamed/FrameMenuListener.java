/*
 * Acts on the explorer popup's bring-to-front and remove items for every tool frame handed in
 * through setToolFrames.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JMenuItem;

class FrameMenuListener implements ActionListener, Serializable {

    ToolFrame[] toolFrames;

    private final JMenuItem menuItemBringItemToFront;

    private final JMenuItem menuItemTableRemove;

    final DeskManager desk;

    public FrameMenuListener(final DeskManager aDesk,
	    final JMenuItem menuItemBringItemToFront,
	    final JMenuItem menuItemTableRemove) {
	desk = aDesk;
	this.menuItemBringItemToFront = menuItemBringItemToFront;
	this.menuItemTableRemove = menuItemTableRemove;
    }

    public void setToolFrames(ToolFrame[] toolFrames) {
	this.toolFrames = toolFrames;
    }

    public void actionPerformed(final ActionEvent e) {
	// toolFrames must be set before an action arrives; a source other than the two stored items
	// leaves every frame untouched.
	for (int i = 0; i < toolFrames.length; i++) {
	    final ToolFrame frame = toolFrames[i];
	    if (e.getSource() == menuItemBringItemToFront) {
		desk.bringToFront(frame);
	    } else if (e.getSource() == menuItemTableRemove) {
		frame.removeFromDesk();
	    }
	}
	// Clearing the array after each action means every later action needs a fresh setToolFrames
	// call first.
	setToolFrames(null);
    }
    
    private void clearFrame(final ToolFrame frame) {
    }

}
