package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.util.TableFactory;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The positions grid's column header menu and column customizer.
 */
public class ColumnCustomizerJobsTest {

    private JFrame frame;
    private ComponentTable grid;

    /** The positions grid as PositionsPanel builds it: a ComponentTable of two specs over one model. */
    @Before
    public void showGrid() throws Exception {
        ShellFixture.edt(new Runnable() {
            public void run() {
                GTableModel model = new GTableModel(new String[] { "ISINCode" });
                grid = TableFactory.createTable(model, DraggableTable.class, DraggableTable.class,
                        spec(new String[] { "MarketId", "ISINCode" }), spec(new String[] { "Symbol", "Volume" }), true,
                        null, null, true, true, true, true, true, false, false, false, null);
                Map row = new HashMap();
                row.put("MarketId", "IDEM");
                row.put("ISINCode", "IT0000000001");
                row.put("Symbol", "A rather long symbol of a series");
                row.put("Volume", "10");
                try {
                    model.putRow(row);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                frame = new JFrame();
                frame.getContentPane().add(grid.getComponent());
                frame.setSize(600, 300);
                frame.setVisible(true);
            }
        });
    }

    private static TableColumnsSpec spec(String[] keys) {
        TableColumnsSpec spec = new TableColumnsSpec();
        spec.addColumn(Arrays.asList(keys));
        return spec;
    }

    @After
    public void closeGrid() throws Exception {
        ShellFixture.edt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    /** Right-clicks the header of the column and returns the column's menu from the popup. */
    private JMenu headerMenu(final int set, final String name) throws Exception {
        final JMenu[] menu = new JMenu[1];
        ShellFixture.edt(new Runnable() {
            public void run() {
                JTableHeader header = grid.getTable(set).getTableHeader();
                Rectangle r = header.getHeaderRect(grid.getColumnModel(set).getColumnIndex(name));
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                        r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, false,
                        MouseEvent.BUTTON3));
                JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                menu[0] = (JMenu) popup.getComponent(0);
                popup.setVisible(false);
            }
        });
        assertEquals(name + "...", menu[0].getText());
        return menu[0];
    }

    private static List names(List list) {
        return new ArrayList(list);
    }

    @Test
    public void headerMenuHidesAndAutofitsColumns() throws Exception {
        JMenu menu = headerMenu(1, "Volume");
        assertEquals("Customize...", menu.getItem(1).getText());
        ShellFixture.click(menu.getItem(0));
        assertEquals(Arrays.asList(new String[] { "Symbol" }), grid.getNames(1));

        grid.getColumnModel(1).getColumn(0).setPreferredWidth(20);
        grid.getColumnModel(0).getColumn(0).setPreferredWidth(20);
        menu = headerMenu(1, "Symbol");
        assertEquals("Autofit column", menu.getItem(3).getText());
        ShellFixture.click(menu.getItem(3));
        assertTrue(grid.getColumnModel(1).getColumn(0).getPreferredWidth() > 100);
        assertEquals(20, grid.getColumnModel(0).getColumn(0).getPreferredWidth());
        ShellFixture.click(menu.getItem(4));
        assertTrue(grid.getColumnModel(0).getColumn(0).getPreferredWidth() > 20);

        ShellFixture.click(headerMenu(0, "MarketId").getItem(0));
        ShellFixture.click(headerMenu(0, "ISINCode").getItem(0));
        assertFalse(headerMenu(1, "Symbol").getItem(0).isEnabled());
    }

    private ColumnListsPanel openCustomizer() throws Exception {
        ShellFixture.clickLater(headerMenu(0, (String) grid.getNames(0).get(0)).getItem(1));
        return (ColumnListsPanel) ShellFixture.find((JDialog) ShellFixture.window("Columns"), ColumnListsPanel.class, null);
    }

    private static void press(ColumnListsPanel panel, String text) throws Exception {
        ShellFixture.click((JButton) ShellFixture.find(SwingUtilities.getWindowAncestor(panel), JButton.class, text));
    }

    private static void select(final ColumnList list, final int index) throws Exception {
        ShellFixture.edt(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
            }
        });
    }

    /** Clicks the check box of the row. */
    private static void tick(final ColumnList list, final int index) throws Exception {
        ShellFixture.edt(new Runnable() {
            public void run() {
                Rectangle r = list.getCellBounds(index, index);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 4, r.y + 4, 1, false));
            }
        });
    }

    private static List labels(ColumnList list) {
        List labels = new ArrayList();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            labels.add(list.getModel().getElementAt(i));
        }
        return labels;
    }

    private void assertGrid(String[] set0, String[] set1) {
        assertEquals(Arrays.asList(set0), grid.getNames(0));
        assertEquals(Arrays.asList(set1), grid.getNames(1));
    }

    @Test
    public void customizerTicksHidesMovesAppliesCancelsResetsAndSaves() throws Exception {
        ColumnListsPanel panel = openCustomizer();
        assertEquals(Arrays.asList(new String[] { "MarketId", "ISINCode", "Symbol", "Volume" }), labels(panel.visibleList));
        assertEquals(1, panel.lastLockedIndex);
        select(panel.visibleList, 3);
        press(panel, "Hide column");
        assertEquals(Arrays.asList(new String[] { "Volume" }), labels(panel.hiddenList));
        tick(panel.visibleList, 2);
        tick(panel.visibleList, 0);
        assertEquals(Arrays.asList(new String[] { "ISINCode", "Symbol", "MarketId" }), labels(panel.visibleList));
        assertEquals(1, panel.lastLockedIndex);
        press(panel, "Apply");
        assertGrid(new String[] { "ISINCode", "Symbol" }, new String[] { "MarketId" });

        select(panel.visibleList, 0);
        press(panel, "Down");
        assertEquals("Symbol", labels(panel.visibleList).get(0));
        press(panel, "Cancel");
        assertFalse(panel.isShowing());
        assertGrid(new String[] { "ISINCode", "Symbol" }, new String[] { "MarketId" });

        panel = openCustomizer();
        assertEquals(Arrays.asList(new String[] { "ISINCode", "Symbol", "MarketId" }), labels(panel.visibleList));
        press(panel, "Reset");
        assertGrid(new String[] { "MarketId", "ISINCode" }, new String[] { "Symbol", "Volume" });
        assertTrue(labels(panel.hiddenList).isEmpty());
        select(panel.visibleList, 3);
        press(panel, "Up");
        select(panel.visibleList, 0);
        press(panel, "Hide column");
        press(panel, "OK");
        assertFalse(panel.isShowing());
        assertGrid(new String[] { "ISINCode" }, new String[] { "Volume", "Symbol" });
    }

    @Test
    public void columnsMovedHiddenOrAddedInTheGridShowInTheCustomizer() throws Exception {
        final ColumnListsPanel panel = openCustomizer();
        ShellFixture.edt(new Runnable() {
            public void run() {
                grid.getTable(1).moveColumn(1, 0);
                grid.setLocked("ISINCode", false);
            }
        });
        assertEquals(Arrays.asList(new String[] { "MarketId", "Volume", "Symbol" }), labels(panel.visibleList));
        assertEquals(Arrays.asList(new String[] { "ISINCode" }), labels(panel.hiddenList));
        ShellFixture.edt(new Runnable() {
            public void run() {
                grid.setLocked("ISINCode", true);
            }
        });
        assertEquals(Arrays.asList(new String[] { "MarketId", "ISINCode", "Volume", "Symbol" }), labels(panel.visibleList));
        assertEquals(1, panel.lastLockedIndex);
        press(panel, "Cancel");
    }
}
