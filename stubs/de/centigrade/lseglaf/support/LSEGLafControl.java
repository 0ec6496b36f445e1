/*
 * Stands in for the look-and-feel library's control (de.centigrade.lseglaf), which cannot be had here:
 * it only records the style name given to a component, as the client property "lseglaf.style".
 */
package de.centigrade.lseglaf.support;

import javax.swing.JComponent;

public class LSEGLafControl {
    private static final LSEGLafControl instance = new LSEGLafControl();

    public static LSEGLafControl get() {
        return instance;
    }

    public void setStyle(JComponent component, String styleName) {
        component.putClientProperty("lseglaf.style", styleName);
    }
}
