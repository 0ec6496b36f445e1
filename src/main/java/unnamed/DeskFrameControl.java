package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import javax.swing.ImageIcon;

/**
 * Interfaccia di gestione dei tool sui desk.
 * 
 *
 */
public interface DeskFrameControl {
    /**
     * Imposta il layer del tool nel desk
     */
    void setLayer(final ToolFrame frame, final int layer);

    /**
     * Setta la visibilit del tool
     */
    void setVisibleFrame(final ToolFrame frame, final boolean visible);

    /**
     * Restituisce il layer del desk peri tool
     * @return l'index del layer.
     */
    int getLayerIndex();

    /**
     * Same operations as DeskFrameHandler, declared in a different order.
     */
    void hideFrame(final ToolFrame frame);

    void setFrameTitle(final ToolFrame frame, final String title);

    void setFrameIcon(final ToolFrame frame, final ImageIcon icon);

    void focusFrame(final ToolFrame frame);

    /**
     * Takes the tool frame id and the grant mask to check against it. The rule itself is left to
     * the implementation.
     */
    boolean isAllowed(final String toolFrameId, final long grantMask);
}
