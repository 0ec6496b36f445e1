/*
 * Holds fixed cell colours: foreground and background pairs for odd and even rows, selected cells,
 * and the connection down, connection warning and inactive status states.
 */
package it.brilevik.gatemarket.gui.util;

import java.awt.Color;

/**
 * The colours of the table cells.
 */
public final class ThemeColors {

    public static final Color FOREGROUND_ODD = Color.BLACK;
    /**
     * Equal red, green and blue components give a neutral light grey, just darker than the even
     * rows' white.
     */
    public static final Color BACKGROUND_ODD = new Color(0xEE, 0xEE, 0xEE);
    public static final Color FOREGROUND_EVEN = Color.BLACK;
    public static final Color BACKGROUND_EVEN = Color.WHITE;
    public static final Color SELECTED_CELL_FOREGROUND = Color.WHITE;
    public static final Color SELECTED_CELL_BACKGROUND = new Color(0x1F, 0x3A, 0x6E);
    public static final Color CONNECTION_DOWN_CELL_BACKGROUND = Color.GRAY;
    public static final Color CONNECTION_DOWN_CELL_FOREGROUND = Color.WHITE;
    public static final Color CONNECTION_WARNING_CELL_BACKGROUND = Color.YELLOW;
    public static final Color CONNECTION_WARNING_CELL_FOREGROUND = Color.BLACK;
    public static final Color INACTIVE_STATUS_CELL_BACKGROUND = Color.LIGHT_GRAY;
    public static final Color INACTIVE_STATUS_CELL_FOREGROUND = Color.DARK_GRAY;
}
