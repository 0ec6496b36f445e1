/*
 * Window listener that tells the shared desk to drop a ToolFrame once it has been disposed;
 * without a desk the event is ignored.
 */
package it.brilevik.gatemarket.gui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A closed tool frame leaves its desk.
 */
class ToolFrameCloseListener extends WindowAdapter {
    final ToolFrame frame;

    ToolFrameCloseListener(final ToolFrame aFrame) {
        frame = aFrame;
    }

    public void windowClosed(final WindowEvent e) {
        if (ToolFrame.desk != null) {
            ToolFrame.desk.hideFrame(frame);
        }
    }
}
