/*
 * Base for UI tests that drive the whole client. Before each test it starts the messaging servers,
 * empties the SubscribePositions component's table model and data, points the home system property
 * at a fresh temporary folder and builds a Main; after each test it finalizes the tool API and
 * stops the servers. Subclasses start the client with startAs or openClient, then use the static
 * helpers, which run each action or read on the event dispatch thread through invokeAndWait.
 * waitUntil polls a Check on that thread, so window, dialog and cell lookups see state after
 * pending Swing events have run, while clickLater serves buttons whose handler blocks in a modal
 * dialog.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The client as Main joins it, on a temporary home; steps run on the Swing thread.
 */
public abstract class ShellFixture {
    /**
     * Condition polled by waitUntil on the event dispatch thread; an exception it throws ends the
     * wait and is rethrown to the test rather than retried.
     */
    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * A new folder for each test, used as the client's home, so files one test writes are gone
     * before the next starts.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * Client under test, built anew by newClient; a subclass may call closeClient and assign a new
     * Main to restart as another user within one test.
     */
    Main main;

    /** The session server and the stand-in, fresh for each test, then the client with no positions yet. */
    @Before
    public void newClient() throws Exception {
        // The SubscribePositions component is reached through static registry calls and can
        // outlive a test, so both its table model and its data are emptied before the client is
        // built.
        MessagingTest.startServers();
        DataComponentRegistry.getComponent("SubscribePositions").getTableModel().clear();
        DataComponentRegistry.get("SubscribePositions").getData().clear();
        // Set before new Main(), so the client built next finds this test's temporary folder as
        // its home.
        System.setProperty("gatemarket.home", home.getRoot().getPath());
        main = new Main();
    }

    @After
    public void endClient() throws Exception {
        closeClient();
        MessagingTest.stopServers();
    }

    /**
     * Finalizes the tool API, waits on the event thread, then turns AppConfig.SAVE_ENABLED back on
     * for the next client.
     */
    void closeClient() throws Exception {
        main.finalizeToolApi(true);
        // An empty task through invokeAndWait returns only after every event queued before it has
        // been handled, so Swing work queued by the shutdown is done first.
        edt(new Runnable() {
            public void run() {
            }
        });
        AppConfig.SAVE_ENABLED = true;
    }

    /**
     * Always resolves under trader1, whatever user the test started as.
     */
    File userFile(final String name) {
        return AppConfig.userFile("trader1", name);
    }

    /** Starts the client as the program does, with the user name as its argument. */
    void startAs(final String user) {
        // invokeLater returns at once; callers then wait for the frame with mainWindow.
        SwingUtilities.invokeLater(new StartTask(main, user));
    }

    /**
     * Polls until the frame exists, is showing and its startuping flag is cleared, so callers get
     * a frame whose startup has finished; gives up after 100 polls 50 ms apart.
     */
    MainFrame mainWindow() throws Exception {
        waitUntil("main window", new Check() {
            public boolean ok() {
                return main.frame != null && main.frame.isShowing() && !main.frame.startuping;
            }
        });
        return main.frame;
    }

    /** Starts the client for trader1 and waits for its main window with its layout. */
    MainFrame openClient() throws Exception {
        startAs("trader1");
        return mainWindow();
    }

    /**
     * Blocks until r has run on the event dispatch thread; SwingUtilities.invokeAndWait throws an
     * Error when called from that thread itself, so helpers that may run inside a Check must not
     * use it.
     */
    static void edt(final Runnable r) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * doClick runs the button's listeners inside the task, so click returns only after they
     * finish; a listener opening a modal dialog would block it, which is why clickLater exists.
     */
    static void click(final AbstractButton b) throws Exception {
        edt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    static void clickLater(final AbstractButton b) {
        // invokeLater lets the test thread go on to find the dialog with window or answer while
        // the modal loop holds the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Searches only the first menu of the bar and matches item text exactly; null entries, which
     * JMenu.getItem gives for separators, are skipped, and no match throws AssertionError.
     */
    static AbstractButton menu(final MainFrame frame, final String text) {
        JMenu file = frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < file.getItemCount(); i++) {
            if (file.getItem(i) != null && text.equals(file.getItem(i).getText())) {
                return file.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Opens the tool through File > Open tool..., picking it in the chooser, and waits for its window. */
    void openTool(final ApplicationFrame tool) throws Exception {
        // The chooser is modal, so the item is clicked later and the dialog is then found by its
        // title.
        clickLater(menu(main.frame, "Open tool..."));
        final Container chooser = (Container) window("Open tool");
        // setSelectedItem picks the entry equal to tool in the chooser's first combo box.
        edt(new Runnable() {
            public void run() {
                ((JComboBox) find(chooser, JComboBox.class, null)).setSelectedItem(tool);
            }
        });
        // OK's handler has finished when click returns, yet the tool's frame may still show later,
        // so it is polled.
        click((AbstractButton) find(chooser, AbstractButton.class, "OK"));
        waitUntil("tool " + tool, new Check() {
            public boolean ok() {
                return tool.getFrame() != null && tool.getFrame().isShowing();
            }
        });
    }

    /**
     * Depth-first search of c's descendants, in component order, for the first one of type; when
     * text is given it must also be an AbstractButton whose text equals it. c itself is never
     * tested, and null comes back when nothing matches.
     */
    static Component find(final Container c, final Class type, final String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i]) && (text == null
                    || (children[i] instanceof AbstractButton && text.equals(((AbstractButton) children[i]).getText())))) {
                return children[i];
            }
            // Every container is searched into, including ones that failed the test, so buttons
            // nested inside panels are reached.
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a showing window with this title. */
    static Window window(final String title) throws Exception {
        // One-element array lets the anonymous Check hand the window back to this method.
        final Window[] found = new Window[1];
        waitUntil("window " + title, new Check() {
            public boolean ok() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    // Only Dialog and Frame carry a title; any other window gets null and never
                    // matches.
                    String t = all[i] instanceof Dialog ? ((Dialog) all[i]).getTitle()
                            : all[i] instanceof Frame ? ((Frame) all[i]).getTitle() : null;
                    // Scanning goes on after a match, so with several showing windows of this
                    // title the last in Window.getWindows order is returned.
                    if (all[i].isShowing() && title.equals(t)) {
                        found[0] = all[i];
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Every cell of the table's shown columns shows whole, once the table has been laid out. */
    static void assertCellsWhole(final JTable table) throws Exception {
        // The first empty task lets layout events queued so far run, so column widths are settled
        // before the second task measures them.
        edt(new Runnable() {
            public void run() {
            }
        });
        edt(new Runnable() {
            public void run() {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    for (int r = 0; r < table.getRowCount(); r++) {
                        // prepareRenderer gives the renderer configured for that cell; its
                        // preferred width must fit the column's current width, and the message
                        // names the column and row of a clipped cell.
                        Component cell = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                        assertTrue(table.getColumnName(c) + " " + r, cell.getPreferredSize().width <= table.getColumnModel().getColumn(c).getWidth());
                    }
                }
            }
        });
    }

    /** Waits for the showing message box with this title, clicks its button and returns its message. */
    static Object answer(final String title, final String button) throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        waitUntil("message " + title, new Check() {
            public boolean ok() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    // A JDialog counts only when it contains a JOptionPane, so a plain dialog with
                    // the same title is passed over.
                    if (all[i] instanceof JDialog && all[i].isShowing() && title.equals(((JDialog) all[i]).getTitle())
                            && find(all[i], JOptionPane.class, null) != null) {
                        pane[0] = (JOptionPane) find(all[i], JOptionPane.class, null);
                    }
                }
                return pane[0] != null;
            }
        });
        // The button is matched inside the pane by exact text; the message is read after the click
        // from the same pane object.
        click((AbstractButton) find(pane[0], AbstractButton.class, button));
        return pane[0].getMessage();
    }

    /** Selects the view rows and presses the popup trigger on the row at, as a right click does. */
    static void popup(final JTable table, final int[] rows, final int at) throws Exception {
        // Replaces the selection with rows, then sends a MOUSE_PRESSED with popupTrigger true at x
        // 5 in row at, so a listener that checks isPopupTrigger on press treats it as a right
        // click.
        edt(new Runnable() {
            public void run() {
                table.clearSelection();
                for (int i = 0; i < rows.length; i++) {
                    table.addRowSelectionInterval(rows[i], rows[i]);
                }
                // getCellRect gives the top of row at, and 2 pixels down keeps the point inside
                // it; for at equal to getRowCount() JTable returns the table's height as y, so the
                // press lands just below the last row.
                int y = table.getCellRect(at, 0, true).y + 2;
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5,
                        y, 1, true, MouseEvent.BUTTON3));
            }
        });
    }

    /**
     * Up to 100 rounds: each runs check on the event thread, rethrows its exception at once,
     * returns when it is true, and otherwise sleeps 50 ms; after the last false round the test
     * fails naming what.
     */
    static void waitUntil(final String what, final Check check) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Fresh holders each round, written by the task and read once invokeAndWait has
            // returned.
            final boolean[] ok = new boolean[1];
            final Exception[] error = new Exception[1];
            edt(new Runnable() {
                public void run() {
                    try {
                        ok[0] = check.ok();
                    } catch (Exception e) {
                        error[0] = e;
                    }
                }
            });
            if (error[0] != null) {
                throw error[0];
            }
            if (ok[0]) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
