/*
 * Keeps the last seen size of the watched component; each resize after the first adds the height
 * change to the main frame and makes the frame visible again.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Adatta l'altezza del frame alle variazioni di altezza del componente osservato.
 */
class WindowResizeListener implements ComponentListener {
    Dimension lastSize;

    Dimension currentSize;

    Dimension frameSize;

    int sizeDelta;
    
    final MainFrame frame;
     
    public WindowResizeListener(final MainFrame aFrame) {
	frame = aFrame;
	lastSize = new Dimension(0, 0);
    }

    public void componentResized(ComponentEvent e) {
	currentSize = e.getComponent().getSize();
	// The first resize, with zero last height, only records the size; e.g. a later change from 200
	// to 260 high adds 60 to the frame height.
	if (lastSize.height != 0) {
	    frameSize = frame.getSize();
	    sizeDelta = currentSize.height - lastSize.height;
	    lastSize.setSize(currentSize.width, currentSize.height);
	    frame.setSize(frameSize.width, frameSize.height + sizeDelta);
	    frame.setVisible(true);
	} else {
	    lastSize.setSize(currentSize.width, currentSize.height);
	}
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
