package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import javax.swing.ImageIcon;

/**
 * Interfaccia di gestione dei tool sui desk.
 * 
 */
public interface DeskFrameHandler {
    /**
     * Imposta il layer del tool nel desk
     */
    void setLayer(final ToolFrame frame, final int layer);

    /**
     * Setta la visibilit del tool
     */
    void setVisibleFrame(final ToolFrame frame, final boolean visible);

    /**
     * DeskFrameControl declares the same methods. A signature change here is not carried over to
     * it.
     */
    void hideFrame(final ToolFrame frame);

    void focusFrame(final ToolFrame frame);

    void setFrameTitle(final ToolFrame frame, final String title);

    void setFrameIcon(final ToolFrame frame, final ImageIcon icon);
    
    int getLayerIndex();

    /**
     * Takes the tool frame id and the grant mask to check against it.
     */
    boolean isAllowed(final String toolFrameId, final long grantMask);
}
