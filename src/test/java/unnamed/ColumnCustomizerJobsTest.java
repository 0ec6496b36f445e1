/*
 * Drives the positions grid's two column sets through their header popup menus and the Columns
 * customizer dialog, then compares each set's column names with the expected order. openGrid must
 * run first: it opens the positions tool through PositionsJobsTest on this fixture's main, and it
 * records set0 and set1 as the default orders that later expectations are built from. Every Swing
 * change goes through edt, and the customizer's lists are compared by internal column name through
 * names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * The positions grid's column header menu and column customizer, in the positions tool of the running
 * client against the session server and the clearing stand-in.
 */
public class ColumnCustomizerJobsTest extends ShellFixture {
    ComponentTable grid;

    /**
     * These are the default names of set 0, the locked part, and of set 1, recorded by openGrid.
     * The tests copy them or take subList views of them, and never change them.
     */
    List set0;

    List set1;

    /** Logs trader1 in, opens the positions tool, refreshes the client positions and notes the grid's columns. */
    void openGrid() throws Exception {
        // A PositionsJobsTest that shares this fixture's main does the login and the refresh
        // before the grid is read.
        PositionsJobsTest positions = new PositionsJobsTest();
        positions.main = main;
        positions.open("trader1");
        positions.refresh("Client");
        grid = positions.panel.myGTable;
        set0 = grid.getNames(0);
        set1 = grid.getNames(1);
    }

    /** Right-clicks the header of the column and returns the column's menu from the popup. */
    JMenu headerMenu(final int set, final String name) throws Exception {
        final JMenu[] menu = new JMenu[1];
        edt(new Runnable() {
            public void run() {
                JTableHeader header = grid.getTable(set).getTableHeader();
                Rectangle r = header.getHeaderRect(grid.getColumnModel(set).getColumnIndex(name));
                // A press with the popup flag set, then a release, both 2 px inside the header
                // cell, make up a right click. The header shows its popup on one of the two
                // events.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                        r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, false,
                        MouseEvent.BUTTON3));
                // The popup that is showing is the root of the menu selection path. Its first
                // component is the clicked column's own submenu, whose text is the column name
                // plus an ellipsis.
                JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                menu[0] = (JMenu) popup.getComponent(0);
                // The popup is hidden again so the next call starts with no popup open.
                popup.setVisible(false);
            }
        });
        assertEquals(name + "...", menu[0].getText());
        return menu[0];
    }

    ColumnListsPanel openCustomizer() throws Exception {
        // Item 1 of the first set-0 column's menu is Customize.... clickLater lets the test go on
        // while the dialog opens, and window waits for the Columns dialog.
        clickLater(headerMenu(0, (String) grid.getNames(0).get(0)).getItem(1));
        return (ColumnListsPanel) find((JDialog) window("Columns"), ColumnListsPanel.class, null);
    }

    static void press(ColumnListsPanel panel, String text) throws Exception {
        click((JButton) find(SwingUtilities.getWindowAncestor(panel), JButton.class, text));
    }

    static void select(final ColumnList list, final int index) throws Exception {
        edt(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
            }
        });
    }

    /** Clicks the check box of the row. */
    static void tick(final ColumnList list, final int index) throws Exception {
        edt(new Runnable() {
            public void run() {
                Rectangle r = list.getCellBounds(index, index);
                // A single click 4 px inside the row's top-left corner hits the row's check box.
                // Ticking moves the column between the locked and the unlocked part.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 4, r.y + 4, 1, false));
            }
        });
    }

    /** The column names of the list's rows. */
    static List names(List items) {
        List names = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            // Internal names are used, not display labels, so the result can be compared with
            // grid.getNames.
            names.add(((ColumnItem) items.get(i)).getInternalName());
        }
        return names;
    }

    static List join(List a, List b) {
        // A new list is built, so joining subList views of set0 and set1 never writes through to
        // them.
        List all = new ArrayList(a);
        all.addAll(b);
        return all;
    }

    void assertGrid(List names0, List names1) {
        assertEquals(names0, grid.getNames(0));
        assertEquals(names1, grid.getNames(1));
    }

    @Test
    public void headerMenuHidesAndAutofitsColumns() throws Exception {
        openGrid();
        // Item 0 hides the column, so the second column of set 1 leaves the grid.
        JMenu menu = headerMenu(1, (String) set1.get(1));
        assertEquals("Customize...", menu.getItem(1).getText());
        click(menu.getItem(0));
        assertFalse(grid.getNames(1).contains(set1.get(1)));

        // Both first columns are narrowed to 20 px so that any autofit shows up as a wider width.
        grid.getColumnModel(1).getColumn(0).setPreferredWidth(20);
        grid.getColumnModel(0).getColumn(0).setPreferredWidth(20);
        menu = headerMenu(1, (String) set1.get(0));
        assertEquals("Autofit column", menu.getItem(3).getText());
        // Item 3 fits only the clicked column, so set 0's column stays at 20 px. Item 4 then
        // widens set 0's column as well.
        click(menu.getItem(3));
        assertTrue(grid.getColumnModel(1).getColumn(0).getPreferredWidth() > 20);
        assertEquals(20, grid.getColumnModel(0).getColumn(0).getPreferredWidth());
        click(menu.getItem(4));
        assertTrue(grid.getColumnModel(0).getColumn(0).getPreferredWidth() > 20);

        edt(new Runnable() {
            public void run() {
                // Every column except the first of set 0 is unlocked, leaving that column alone in
                // set 0. Its header menu then disables Hide.
                List others = join(set0, set1);
                others.remove(0);
                for (int i = 0; i < others.size(); i++) {
                    grid.setLocked((String) others.get(i), false);
                }
            }
        });
        assertFalse(headerMenu(0, (String) set0.get(0)).getItem(0).isEnabled());
    }

    @Test
    public void customizerTicksHidesMovesAppliesCancelsResetsAndSaves() throws Exception {
        openGrid();
        int n = set0.size() + set1.size();
        ColumnListsPanel panel = openCustomizer();
        // The customizer lists set 0 and then set 1 in grid order and shows each row by its header
        // label. lastLockedIndex marks the last row of set 0.
        assertEquals(join(set0, set1), names(panel.getVisibleItems()));
        assertEquals(grid.getColumnModel(0).getColumn(0).getHeaderValue(), panel.visibleList.getModel().getElementAt(0));
        assertEquals(set0.size() - 1, panel.lastLockedIndex);
        select(panel.visibleList, n - 1);
        press(panel, "Hide column");
        assertEquals(set1.subList(set1.size() - 1, set1.size()), names(panel.getHiddenItems()));
        // Worked trace with set0 [a,b,c] and set1 [d,e,f], where f is now hidden. Ticking d locks
        // it, giving [a,b,c,d | e]. Ticking a unlocks it, giving [b,c,d | a,e], so lastLockedIndex
        // is back at 2.
        tick(panel.visibleList, set0.size());
        tick(panel.visibleList, 0);
        assertEquals(set1.get(0), names(panel.getVisibleItems()).get(set0.size() - 1));
        assertEquals(set0.get(0), names(panel.getVisibleItems()).get(set0.size()));
        assertEquals(set0.size() - 1, panel.lastLockedIndex);
        // Apply pushes the edits to the grid while the dialog stays open: set 0 becomes [b,c,d]
        // and set 1 becomes [a,e].
        press(panel, "Apply");
        List applied0 = join(set0.subList(1, set0.size()), set1.subList(0, 1));
        List applied1 = join(set0.subList(0, 1), set1.subList(1, set1.size() - 1));
        assertGrid(applied0, applied1);

        select(panel.visibleList, 0);
        // Moving b down puts c at the top. Cancel must drop that move and leave the grid as it was
        // applied.
        press(panel, "Down");
        assertEquals(set0.get(2), names(panel.getVisibleItems()).get(0));
        press(panel, "Cancel");
        assertFalse(panel.isShowing());
        assertGrid(applied0, applied1);
        // Each column model must keep exactly one ColumnModelWatcher after the dialog closes,
        // which shows that the customizer's own watcher was removed.
        for (int set = 0; set < 2; set++) {
            int watchers = 0;
            TableColumnModelListener[] listeners = ((DefaultTableColumnModel) grid.getColumnModel(set)).getColumnModelListeners();
            for (int i = 0; i < listeners.length; i++) {
                watchers += listeners[i] instanceof ColumnModelWatcher ? 1 : 0;
            }
            assertEquals("the closed customizer no longer watches set " + set, 1, watchers);
        }

        panel = openCustomizer();
        assertEquals(join(applied0, applied1), names(panel.getVisibleItems()));
        // Reset restores the grid's default sets at once and shows every column again.
        press(panel, "Reset");
        assertGrid(set0, set1);
        assertTrue(panel.getHiddenItems().isEmpty());
        select(panel.visibleList, n - 1);
        // The last row, f, moves up above e. Hiding row 0 then removes a, and OK applies both, so
        // set 1 becomes [d,f,e].
        press(panel, "Up");
        select(panel.visibleList, 0);
        press(panel, "Hide column");
        press(panel, "OK");
        assertFalse(panel.isShowing());
        List saved1 = new ArrayList(set1);
        // Moves the last name to the second-to-last place, which is the swap that Up made.
        saved1.add(set1.size() - 2, saved1.remove(set1.size() - 1));
        assertGrid(set0.subList(1, set0.size()), saved1);
    }

    /** Every name of both lists fits the list's shown width, beside its check box. */
    static void assertNamesWhole(ColumnList list, List labels) {
        for (int i = 0; i < labels.size(); i++) {
            String label = (String) labels.get(i);
            // The width the label needs is its string width in the panel font, plus the check
            // icon, plus 4 px.
            int needed = list.getFontMetrics(ColumnListsPanel.font).stringWidth(label) + CheckIcons.checkedIcon.getIconWidth() + 4;
            assertTrue(label, list.getVisibleRect().width >= needed);
        }
    }

    @Test
    public void columnListsShowEveryNameWhole() throws Exception {
        openGrid();
        ColumnListsPanel panel = openCustomizer();
        List labels = new ArrayList();
        for (int i = 0; i < panel.visibleList.getModel().getSize(); i++) {
            labels.add(panel.visibleList.getModel().getElementAt(i).toString());
        }
        assertNamesWhole(panel.visibleList, labels);
        // The hidden list is checked against the same labels, so it must be as wide as the widest
        // name.
        assertNamesWhole(panel.hiddenList, labels);
        press(panel, "Cancel");
    }

    @Test
    public void resetPutsAColumnHiddenInTheOtherPartBackInItsDefaultPart() throws Exception {
        openGrid();
        ColumnListsPanel panel = openCustomizer();
        // Ticking row 0 unlocks set 0's first column, and OK moves it into set 1. Hiding it there
        // from its header menu lets Reset show that the column returns to set 0, not to set 1.
        tick(panel.visibleList, 0);
        press(panel, "OK");
        String first = (String) set0.get(0);
        assertTrue(grid.getNames(1).contains(first));
        click(headerMenu(1, first).getItem(0));
        panel = openCustomizer();
        press(panel, "Reset");
        assertGrid(set0, set1);
        press(panel, "OK");
    }

    @Test
    public void columnsMovedHiddenOrAddedInTheGridShowInTheCustomizer() throws Exception {
        openGrid();
        final ColumnListsPanel panel = openCustomizer();
        edt(new Runnable() {
            public void run() {
                // These grid changes happen while the customizer is open: set 1's second column
                // moves to the front, and set 0's first column is unlocked.
                grid.getTable(1).moveColumn(1, 0);
                grid.setLocked((String) set0.get(0), false);
            }
        });
        List moved1 = new ArrayList(set1);
        moved1.add(0, moved1.remove(1));
        // The customizer follows these changes without being reopened, and the unlocked column
        // shows in the hidden list.
        assertEquals(join(set0.subList(1, set0.size()), moved1), names(panel.getVisibleItems()));
        assertEquals(set0.subList(0, 1), names(panel.getHiddenItems()));
        edt(new Runnable() {
            public void run() {
                grid.setLocked((String) set0.get(0), true);
            }
        });
        // Locking the column again appends it as the last locked row.
        assertEquals(set0.get(0), names(panel.getVisibleItems()).get(set0.size() - 1));
        assertEquals(set0.size() - 1, panel.lastLockedIndex);
        press(panel, "Cancel");
    }
}
