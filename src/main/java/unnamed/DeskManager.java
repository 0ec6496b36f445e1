/*
 * Builds a rows by cols grid of desk toggle buttons. Each button is paired with a menu button
 * whose popup lists the frames on that desk, and an Explorer dialog lists all frames. setLayer
 * places a frame, recording its desk in desks and its check item in items. Only the active desk's
 * frames are shown, and desk switches go through setActiveDesk and the activator. A checked item
 * means the frame should be shown, and map m lets showDeskFrames restore frames after their desk
 * was hidden.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The virtual desks: a grid of desk buttons, each with the menu of its frames, and the explorer of all
 * frames. A desk's layer index is row * cols + col; the active desk is the one whose frames are shown.
 */
public class DeskManager implements DeskFrameControl, DeskFrameHandler {
    static final String DESK = "desk";

    final int rows;

    final int cols;

    /**
     * The active desk as (row, col), compared with the Points stored in desks. It starts at (0,
     * 0), matching the button the constructor selects.
     */
    final SyncPoint activeDesk = new SyncPoint(0, 0);

    /** Frame to its visibility when the desk was hidden; a frame mapped to FALSE stays hidden. */
    Map m = new HashMap();

    final Component owner;

    final JPanel bar;

    final TooltipToggleButton[][] buttons;

    final IconTarget[][] menuButtons;

    final JPopupMenu[][] menus;

    /** Each frame's desk, as a Point (row, col); the autosave reads it off the Swing thread. */
    final Map desks = Collections.synchronizedMap(new LinkedHashMap());

    /** Each frame's item in its desk's menu. */
    final Map items = new HashMap();

    final DeskActivator activator;

    final MenuItemRunnable menuItemRunnable;

    /**
     * The desk popup currently open, if any. setActiveDesk closes it and clears it.
     */
    JPopupMenu actualOpenPopup;

    /** The desk being renamed and its current name, set before each rename. */
    AbstractButton selectedButton;

    String currentName;

    final JPopupMenu renameMenu = new JPopupMenu();

    final JDialog explorer;

    final JTable table;

    final ExplorerTableModel explorerTableModel;

    final JPopupMenu popupTable = new JPopupMenu();

    final FrameMenuListener frameMenuListener;

    DeskManager(final Frame aOwner, final int rowCount, final int colCount) {
        owner = aOwner;
        rows = rowCount;
        cols = colCount;
        activator = new DeskActivator(this);
        menuItemRunnable = new MenuItemRunnable(this);

        explorerTableModel = new ExplorerTableModel(this);
        table = new ExplorerTable(this);
        table.setModel(explorerTableModel);
        table.addMouseListener(new ExplorerMouseListener(this));
        explorer = new JDialog(aOwner, "Explorer");
        explorer.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        JCheckBox onTop = new JCheckBox("Always on top");
        onTop.addItemListener(new AlwaysOnTopListener(this));
        explorer.getContentPane().add(onTop, BorderLayout.SOUTH);
        explorer.addWindowFocusListener(new EditorFocusListener(this));
        explorer.setSize(500, 250);
        JMenuItem bring = new JMenuItem(ExplorerTableModel.BRING_TO_FRONT);
        JMenuItem remove = new JMenuItem(ExplorerTableModel.REMOVE);
        frameMenuListener = new FrameMenuListener(this, bring, remove);
        bring.addActionListener(frameMenuListener);
        remove.addActionListener(frameMenuListener);
        popupTable.add(bring);
        popupTable.add(remove);

        JMenuItem rename = new JMenuItem("Rename desk...");
        rename.addActionListener(new RenameAction(this));
        renameMenu.add(rename);

        // GridLayout fills row by row, so adding cells in r-then-c order puts desk r*cols+c at row
        // r, column c.
        bar = new JPanel(new GridLayout(rows, cols));
        buttons = new TooltipToggleButton[rows][cols];
        menuButtons = new IconTarget[rows][cols];
        menus = new JPopupMenu[rows][cols];
        // One group for all desk buttons keeps at most one of them selected.
        ButtonGroup group = new ButtonGroup();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Labels count from 1. In a 2 by 3 grid, desk (1, 0) gets 1*3+0+1, so it is
                // labelled "Desk 4".
                TooltipToggleButton button = new TooltipToggleButton(this, "Desk " + (r * cols + c + 1));
                button.addActionListener(new ActivateAction(this, r, c));
                button.addMouseListener(new RenamePopupListener(this));
                new DropTarget(button, new DropHoverListener(this));
                group.add(button);
                JPopupMenu menu = new JPopupMenu();
                IconTarget menuButton = new IconTarget();
                menuButton.setPreferredSize(new Dimension(34, 30));
                menuButton.addActionListener(new PopupToggleAction(this, menu, new PopupOpenAction(this, menu)));
                menu.addPopupMenuListener(new PopupToggleSync(this, menuButton));
                menu.addContainerListener(new MenuIconUpdater(this, menu, menuButton));
                JPanel cell = new JPanel(new BorderLayout());
                cell.add(button, BorderLayout.CENTER);
                cell.add(menuButton, BorderLayout.EAST);
                bar.add(cell);
                buttons[r][c] = button;
                menuButtons[r][c] = menuButton;
                menus[r][c] = menu;
            }
        }
        // Desk (0, 0) starts selected, matching the initial activeDesk.
        buttons[0][0].setSelected(true);
    }

    /**
     * Closes any open desk popup first, so a menu of the old desk does not stay up. It then
     * selects the new button and lets the activator switch desks, passing the frame along. The
     * explorer is refreshed only while it is visible.
     */
    static void setActiveDesk(final DeskManager d, final int row, final int col, final ToolFrame frame) {
        if (d.actualOpenPopup != null) {
            d.actualOpenPopup.setVisible(false);
            d.actualOpenPopup = null;
        }
        d.buttons[row][col].setSelected(true);
        d.activator.setActiveFrame(row, col, frame);
        if (d.explorer.isVisible()) {
            d.explorerTableModel.refresh();
        }
    }

    /** Hides or shows the frames of the active desk. */
    void showDeskFrames(final boolean visible) {
        // Copying the keys takes them under the synchronized map's lock, so the loop does not hold
        // that lock while frames are shown or hidden. Frames on other desks are skipped.
        for (Iterator it = new ArrayList(desks.keySet()).iterator(); it.hasNext();) {
            ToolFrame frame = (ToolFrame) it.next();
            if (!activeDesk.equals(desks.get(frame))) {
                continue;
            }
            // Hiding records each frame's current visibility before hiding it. Showing brings back
            // only frames whose item is checked and that were not hidden at that time. When m is
            // null nothing is recorded, and the checked item alone decides.
            if (!visible) {
                if (m != null) {
                    m.put(frame, Boolean.valueOf(frame.isVisible()));
                }
                frame.showFrame(false);
            } else if (((JCheckBoxMenuItem) items.get(frame)).isSelected()
                    && (m == null || !Boolean.FALSE.equals(m.get(frame)))) {
                frame.showFrame(true);
            }
        }
    }

    void bringToFront(final ToolFrame frame) {
        // A frame that has no desk is ignored.
        Point p = (Point) desks.get(frame);
        if (p == null) {
            return;
        }
        ((JCheckBoxMenuItem) items.get(frame)).setSelected(true);
        // Switches desk only when the frame is on a desk other than the active one.
        if (!activeDesk.equals(p)) {
            setActiveDesk(this, p.x, p.y, frame);
        }
        frame.showFrame(true);
        frame.setExtendedState(Frame.NORMAL);
        frame.toFront();
    }

    /** Hands the frames of the explorer's selected rows to the explorer's menu. */
    void preparePopup(final JTable aTable) {
        int[] rowsSelected = aTable.getSelectedRows();
        ToolFrame[] frames = new ToolFrame[rowsSelected.length];
        for (int i = 0; i < rowsSelected.length; i++) {
            // Column 0 of the model holds the frame. View rows are converted first so a sorted
            // explorer still maps to the right frame.
            frames[i] = (ToolFrame) aTable.getModel().getValueAt(aTable.convertRowIndexToModel(rowsSelected[i]), 0);
        }
        frameMenuListener.setToolFrames(frames);
    }

    void showExplorer() {
        explorerTableModel.refresh();
        explorer.setVisible(true);
    }

    public void setLayer(final ToolFrame frame, final int layer) {
        // Splits the layer into a desk position. With cols 3, layer 4 gives row 4/3 = 1 and col
        // 4%3 = 1. The layer must be in 0 to rows*cols-1, or indexing menus throws.
        Point p = new Point(layer / cols, layer % cols);
        JCheckBoxMenuItem old = (JCheckBoxMenuItem) items.get(frame);
        Point oldDesk = (Point) desks.get(frame);
        // A frame that was already placed is moved: its old item leaves the old desk's menu. The
        // new item keeps the old item's checked state, and a new frame starts checked.
        if (old != null) {
            menus[oldDesk.x][oldDesk.y].remove(old);
        }
        ScaledIconMenuItem item = new ScaledIconMenuItem(this);
        item.setText(frame.getTitle());
        if (frame.getIconImage() != null) {
            item.setIcon(new ImageIcon(frame.getIconImage()));
        }
        item.setSelected(old == null || old.isSelected());
        item.addActionListener(new MenuItemAction(this, menus[p.x][p.y], frame));
        desks.put(frame, p);
        items.put(frame, item);
        menus[p.x][p.y].add(item);
        // A frame placed on a desk other than the active one is hidden at once.
        if (!activeDesk.equals(p)) {
            frame.showFrame(false);
        }
        explorerTableModel.refresh();
    }

    public void setVisibleFrame(final ToolFrame frame, final boolean visible) {
        if (visible) {
            bringToFront(frame);
        } else if (items.containsKey(frame)) {
            ((JCheckBoxMenuItem) items.get(frame)).setSelected(false);
            frame.showFrame(false);
        }
    }

    public int getLayerIndex() {
        // The inverse of setLayer's split. Row 1, col 1 with cols 3 gives 1*3+1 = 4.
        return activeDesk.getX() * cols + activeDesk.getY();
    }

    public void hideFrame(final ToolFrame frame) {
        // Removes the frame from both maps. Only a frame that had a desk is hidden and dropped
        // from the explorer.
        Point p = (Point) desks.remove(frame);
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) items.remove(frame);
        if (p != null) {
            menus[p.x][p.y].remove(item);
            frame.showFrame(false);
            explorerTableModel.refresh();
        }
    }

    public void setFrameTitle(final ToolFrame frame, final String title) {
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) items.get(frame);
        if (item != null) {
            item.setText(title);
            explorerTableModel.refresh();
        }
    }

    public void setFrameIcon(final ToolFrame frame, final ImageIcon icon) {
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) items.get(frame);
        if (item != null) {
            item.setIcon(icon);
            Point p = (Point) desks.get(frame);
            // The desk's menu button takes the frame's icon only when this frame's item is the
            // menu's single entry.
            if (menus[p.x][p.y].getSubElements().length == 1) {
                menuButtons[p.x][p.y].setIcon(item.getIcon());
            }
        }
    }

    public void focusFrame(final ToolFrame frame) {
        bringToFront(frame);
    }

    /**
     * Every tool of the catalogue is open to the user.
     */
    public boolean isAllowed(final String toolFrameId, final long grantMask) {
        // Allowed whatever the tool id and grant mask.
        return true;
    }
}
