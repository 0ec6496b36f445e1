/*
 * A Swing window for one ApplicationFrame tool that registers with the shared static desk
 * controller the first time it is shown. Later calls keep the desk in step with the window: title
 * changes are forwarded, and closing or removing the frame takes it off the desk. The desk must be
 * assigned before the first show for the frame to be placed on it.
 */
package it.brilevik.gatemarket.gui.core;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;

import unnamed.ApplicationFrame;
import unnamed.DeskFrameControl;
import unnamed.ParentWindow;

/**
 * The window of a tool. Shown the first time, it goes on the active desk.
 */
public class ToolFrame extends JFrame implements ParentWindow {
    /** The desks, set by the main window at the start. */
    public static DeskFrameControl desk;

    private final ApplicationFrame tool;

    /**
     * Becomes true only once the frame has been layered onto a desk, and gates title forwarding.
     */
    private boolean onDesk;

    public ToolFrame(final ApplicationFrame aTool) {
        tool = aTool;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new ToolFrameCloseListener(this));
    }

    public ApplicationFrame getApplicationFrame() {
        return tool;
    }

    public ApplicationFrame getTool() {
        return getApplicationFrame();
    }

    public ApplicationFrame getSession() {
        return getApplicationFrame();
    }

    public ApplicationFrame getContext() {
        return getApplicationFrame();
    }

    public JFrame getFrame() {
        return this;
    }

    public Component getParentComponent() {
        return this;
    }

    public void setVisible(final boolean v) {
        // If the frame is first shown while desk is still null, onDesk stays false, so a later
        // show after desk is set still registers it.
        if (v && !onDesk && desk != null) {
            onDesk = true;
            desk.setLayer(this, desk.getLayerIndex());
        }
        super.setVisible(v);
    }

    /**
     * Shows or hides the frame, with no other effect.
     */
    public void showFrame(final boolean v) {
        super.setVisible(v);
    }

    public void setTitle(final String title) {
        super.setTitle(title);
        if (onDesk) {
            desk.setFrameTitle(this, title);
        }
    }

    public void removeFromDesk() {
        desk.hideFrame(this);
        dispose();
    }

    public String toString() {
        return getTitle();
    }

    public static void setComponentEnabled(final Component c, final boolean enabled) {
        c.setEnabled(enabled);
        // Recurses through nested containers so an entire panel subtree is enabled or disabled,
        // not just its top component.
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                setComponentEnabled(children[i], enabled);
            }
        }
    }
}
