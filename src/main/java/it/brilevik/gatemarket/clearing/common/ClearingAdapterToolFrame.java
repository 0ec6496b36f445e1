/*
 * A tool frame for the clearing tools, built on ToolFrame with the owning application frame passed
 * straight to it.
 */
package it.brilevik.gatemarket.clearing.common;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import unnamed.ApplicationFrame;

/**
 * The tool frame of the clearing tools.
 */
public class ClearingAdapterToolFrame extends ToolFrame {

    public ClearingAdapterToolFrame(final ApplicationFrame tool) {
        super(tool);
    }

    public void setAdapterMode(final boolean mode) {
    }
}
