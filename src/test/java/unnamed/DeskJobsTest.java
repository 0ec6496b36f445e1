/*
 * Exercises the client's desk manager: a grid of desk buttons where each desk is a layer of tool
 * frames, with a menu per desk, an explorer table of all frames, handling of minimise, and a desk
 * bar that sizes the main window. start must run first; it takes the first two catalogue tools and
 * opens the client. Every test then drives Swing through click, edt and synthetic events, and uses
 * waitUntil where the desk manager reacts later.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The desk jobs of the running client: tools opened from its catalogue, desks, frame menus, explorer,
 * minimise, layout and the main window's height.
 */
public class DeskJobsTest extends ShellFixture {
    /** Two tools of the catalogue. */
    ApplicationFrame blotter;

    ApplicationFrame monitor;

    MainFrame frame;

    DeskManager desk;

    /**
     * Tools 0 and 1 of the catalogue are taken before the client opens.
     */
    MainFrame start() throws Exception {
        blotter = (ApplicationFrame) main.toolApi.getTools().get(0);
        monitor = (ApplicationFrame) main.toolApi.getTools().get(1);
        frame = openClient();
        desk = frame.desk;
        return frame;
    }

    @Test
    public void openToolFromTheCatalogueGoesOnTheActiveDesk() throws Exception {
        start();
        // desk.desks maps a frame to its desk as a Point whose x and y are the two button indices,
        // so buttons[0][1] gives (0,1). Each desk's menu gets one entry per frame.
        click(desk.buttons[0][1]);
        openTool(monitor);
        assertTrue(monitor.getFrame().isShowing());
        assertEquals(monitor.getName(), monitor.getFrame().getTitle());
        assertEquals(new Point(0, 1), desk.desks.get(monitor.getFrame()));
        assertEquals(1, desk.menus[0][1].getComponentCount());
    }

    @Test
    public void switchingDesksHidesTheOldDesksFramesAndShowsTheNewOnes() throws Exception {
        start();
        openTool(blotter);
        click(desk.buttons[1][2]);
        // Leaving a desk hides its frames rather than closing them.
        assertFalse(blotter.getFrame().isVisible());
        openTool(monitor);
        click(desk.buttons[0][0]);
        assertTrue(blotter.getFrame().isVisible());
        assertFalse(monitor.getFrame().isVisible());
        // Desk tooltips number the buttons row by row, three to a row, so buttons[1][2] is 1*3 + 2
        // + 1 = 6.
        assertEquals("[0,0]", desk.activeDesk.toString());
        assertEquals("Desk 6", desk.buttons[1][2].getToolTipText());
    }

    @Test
    public void deskMenuListsItsFramesAndASingleFrameTogglesFromItsIconButton() throws Exception {
        start();
        openTool(blotter);
        final ToolFrame b = blotter.getFrame();
        edt(new Runnable() {
            public void run() {
                // The frame gets a 48 px icon, and the menu button shows it at 24 px.
                desk.setFrameIcon(b, new ImageIcon(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)));
            }
        });
        IconTarget menuButton = desk.menuButtons[0][0];
        assertEquals(24, menuButton.getIcon().getIconWidth());
        // With one frame on the desk, the menu button toggles that frame's visibility.
        click(menuButton);
        assertFalse(b.isVisible());
        click(menuButton);
        assertTrue(b.isVisible());

        openTool(monitor);
        // With a second frame the icon goes away and the button opens the desk menu instead, which
        // is recorded as actualOpenPopup. Entry 1 is the frame opened later.
        assertNull(menuButton.getIcon());
        click(menuButton);
        assertTrue(desk.menus[0][0].isVisible());
        assertSame(desk.menus[0][0], desk.actualOpenPopup);
        assertTrue(menuButton.isSelected());
        assertEquals(monitor.getName(), ((AbstractButton) desk.menus[0][0].getComponent(1)).getText());
    }

    @Test
    public void hoveringADragOverADeskButtonSwitchesToThatDesk() throws Exception {
        start();
        final DropTarget target = desk.buttons[0][2].getDropTarget();
        edt(new Runnable() {
            public void run() {
                // A drag entering the button of desk 3 starts the switch. The layer is still 0
                // right afterwards, so the switch has to be waited for.
                target.dragEnter(new DropTargetDragEvent(target.getDropTargetContext(), new Point(2, 2),
                        DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
            }
        });
        assertEquals(0, desk.getLayerIndex());
        waitUntil("desk 3 active", new Check() {
            public boolean ok() {
                return desk.getLayerIndex() == 2 && desk.buttons[0][2].isSelected();
            }
        });
    }

    /** The thread whose stack runs a method of the class, or null. */
    static Thread threadOf(final String className) {
        // Scans every live thread's stack for a frame of the class and returns the first such
        // thread it finds.
        for (Iterator i = Thread.getAllStackTraces().entrySet().iterator(); i.hasNext();) {
            Map.Entry thread = (Map.Entry) i.next();
            StackTraceElement[] trace = (StackTraceElement[]) thread.getValue();
            for (int j = 0; j < trace.length; j++) {
                if (trace[j].getClassName().equals(className)) {
                    return (Thread) thread.getKey();
                }
            }
        }
        return null;
    }

    void rename(final AbstractButton deskButton, final String newName) throws Exception {
        edt(new Runnable() {
            public void run() {
                // A right press with the popup flag opens the rename menu. Its first item opens
                // the input dialog and is clicked later so the test can go on to find that dialog.
                deskButton.dispatchEvent(new MouseEvent(deskButton, MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        assertTrue(desk.renameMenu.isVisible());
        clickLater((AbstractButton) desk.renameMenu.getComponent(0));
        // The dialog is found by the look and feel's title for input dialogs, and its buttons by
        // the look and feel's OK and Cancel texts.
        JDialog dialog = (JDialog) window(javax.swing.UIManager.getString("OptionPane.inputDialogTitle"));
        final Thread[] swing = new Thread[1];
        // Captures the Swing event thread so it can be compared with the thread that runs
        // RenameDialogTask.
        edt(new Runnable() {
            public void run() {
                swing[0] = Thread.currentThread();
            }
        });
        assertSame("the rename dialog runs on the Swing thread", swing[0], threadOf(RenameDialogTask.class.getName()));
        final JTextField field = (JTextField) find(dialog, JTextField.class, null);
        // The field starts out holding the desk's current name.
        assertEquals(deskButton.getText(), field.getText());
        edt(new Runnable() {
            public void run() {
                if (newName != null) {
                    field.setText(newName);
                }
            }
        });
        // A null name presses Cancel; otherwise OK is pressed with the new name.
        click((AbstractButton) find(dialog, AbstractButton.class,
                newName != null ? javax.swing.UIManager.getString("OptionPane.okButtonText")
                        : javax.swing.UIManager.getString("OptionPane.cancelButtonText")));
    }

    @Test
    public void renamingADeskKeepsTheOldNameOnCancel() throws Exception {
        start();
        final AbstractButton second = desk.buttons[0][1];
        rename(second, "Trading");
        // The rename takes effect later, so the test waits for it. The tooltip follows the new
        // name.
        waitUntil("renamed", new Check() {
            public boolean ok() {
                return "Trading".equals(second.getText());
            }
        });
        assertEquals("Trading", second.getToolTipText());
        rename(second, null);
        // A cancelled rename changes nothing, so there is no event to wait for. The pause gives
        // any late change time to show.
        Thread.sleep(300);
        assertEquals("Trading", second.getText());
    }

    void mouse(final java.awt.Component c, final int id, final int x, final int y, final int clicks,
            final boolean popup, final int button) throws Exception {
        edt(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, popup, button));
            }
        });
    }

    @Test
    public void explorerListsFramesBringsToFrontRemovesAndDropsAnOpenEdit() throws Exception {
        start();
        openTool(blotter);
        click(desk.buttons[0][1]);
        openTool(monitor);
        click(desk.buttons[0][0]);
        click(menu(frame, "Explorer..."));
        assertTrue(desk.explorer.isShowing());
        assertEquals(2, desk.table.getRowCount());
        edt(new Runnable() {
            public void run() {
                // The column order is changed before clicking, and the cell rectangle is read
                // after the move.
                desk.table.moveColumn(0, 2);
            }
        });
        java.awt.Rectangle cell = desk.table.getCellRect(1, 0, true);
        mouse(desk.table, MouseEvent.MOUSE_CLICKED, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1);
        // Double-clicking row 1, the frame on the second desk, switches to that desk and shows the
        // frame.
        assertEquals(1, desk.getLayerIndex());
        assertTrue(monitor.getFrame().isVisible());

        click((AbstractButton) find(desk.explorer, javax.swing.JCheckBox.class, "Always on top"));
        assertTrue(desk.explorer.isAlwaysOnTop());

        // Model column 3 is converted to its view index because the columns were moved.
        final int action = desk.table.convertColumnIndexToView(3);
        edt(new Runnable() {
            public void run() {
                desk.table.editCellAt(0, action);
            }
        });
        assertTrue(desk.table.isEditing());
        edt(new Runnable() {
            public void run() {
                java.awt.event.WindowEvent lost = new java.awt.event.WindowEvent(desk.explorer,
                        java.awt.event.WindowEvent.WINDOW_LOST_FOCUS);
                // Losing window focus must end the open edit in the explorer table.
                desk.explorer.getWindowFocusListeners()[0].windowLostFocus(lost);
            }
        });
        assertFalse(desk.table.isEditing());

        edt(new Runnable() {
            public void run() {
                desk.table.selectAll();
            }
        });
        mouse(desk.table, MouseEvent.MOUSE_PRESSED, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3);
        assertTrue(desk.popupTable.isVisible());
        // Popup item 1, applied to all selected rows, removes both frames: the table empties, the
        // first frame is disposed and the second desk's menu is cleared.
        click((AbstractButton) desk.popupTable.getComponent(1));
        assertEquals(0, desk.table.getRowCount());
        assertFalse(blotter.getFrame().isDisplayable());
        assertEquals(0, desk.menus[0][1].getComponentCount());
    }

    @Test
    public void minimisingTheMainWindowHidesTheActiveDesksFramesUntilRestored() throws Exception {
        start();
        openTool(blotter);
        openTool(monitor);
        // desk.items maps a frame to its menu item. Clicking that item hides the frame before the
        // main window is minimised.
        click((AbstractButton) desk.items.get(monitor.getFrame()));
        assertFalse(monitor.getFrame().isVisible());
        edt(new Runnable() {
            public void run() {
                frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_ICONIFIED));
            }
        });
        // Iconifying the main window hides the active desk's frames. Restoring it brings them back
        // later, but the frame that was hidden beforehand stays hidden.
        assertFalse(blotter.getFrame().isVisible());
        edt(new Runnable() {
            public void run() {
                frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_DEICONIFIED));
            }
        });
        waitUntil("frames back", new Check() {
            public boolean ok() {
                return blotter.getFrame().isVisible();
            }
        });
        assertFalse(monitor.getFrame().isVisible());
    }

    @Test
    public void mainWindowHeightFollowsTheDeskBar() throws Exception {
        start();
        final int before = frame.getHeight();
        edt(new Runnable() {
            public void run() {
                // One desk button grows by 40 px, and the main window is expected to grow by 80
                // px.
                desk.buttons[0][0].setPreferredSize(new java.awt.Dimension(90, desk.buttons[0][0].getHeight() + 40));
                desk.bar.revalidate();
            }
        });
        waitUntil("taller main window", new Check() {
            public boolean ok() {
                return frame.getHeight() == before + 80;
            }
        });
    }
}
