/*
 * Builds the main window, its File menu and the desk bar, and saves and restores the user's layout
 * in the user's environment.properties file. A desk position is stored as one index, row times
 * column count plus column, and a rectangle as "x,y,width,height" text. restoreEnvironment reads
 * back the same keys that saveEnvironment writes. Main calls restoreEnvironment after showing the
 * frame and then clears startuping, which lets the autosave in saveState run. The constructor
 * makes the desk manager ToolFrame's static desk and subscribes the settings task to
 * SAVE_USER_SETTING, which dispose removes.
 */
package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.logger.LogWriter;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The main window: the menu and the desk bar. Tool windows are frames of their own.
 */
public class MainFrame extends JFrame {
    static final String LOGGER_NAME = "mainframe";

    static final String ENVIRONMENT = "environment.properties";

    final Main main;

    final ToolApi toolApi;

    final ToolManager toolManager;

    final ILoginTool iLoginTool;

    final String user;

    final DeskManager desk;

    /** True until the saved environment has been restored. */
    volatile boolean startuping = true;

    final SaveSettingsTask saveSettingsTask;

    MainFrame(final Main aMain, final String aUser) {
        super("Gatemarket - " + aUser);
        main = aMain;
        toolApi = aMain.toolApi;
        toolManager = aMain.toolManager;
        iLoginTool = aMain.loginTool;
        user = aUser;
        // Two rows by three columns of desks, six in all, indexed 0 to 5.
        desk = new DeskManager(this, 2, 3);
        // ToolFrame.desk is static, so every tool frame shares this manager.
        ToolFrame.desk = desk;
        // Closing the window does nothing by itself; the close is left to MainWindowListener.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new MainWindowListener(this));

        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        addItem(file, "Open tool...", new OpenToolAction(this));
        addItem(file, "Explorer...", new ShowExplorerAction(desk));
        addItem(file, "Save layout", new ApplyLayoutAction(this));
        addItem(file, "Save settings", new SaveSettingAction(this));
        addItem(file, "Options...", new OptionsAction(this));
        file.addSeparator();
        // Both items run ExitTask on a new thread: false logs off, true exits.
        addItem(file, "Log off", new ExitAction(this, false));
        addItem(file, "Exit", new ExitAction(this, true));
        menuBar.add(file);
        setJMenuBar(menuBar);

        getContentPane().add(desk.bar, BorderLayout.NORTH);
        desk.bar.addComponentListener(new WindowResizeListener(this));
        saveSettingsTask = new SaveSettingsTask(this);
        EventBus.subscribe("SAVE_USER_SETTING", saveSettingsTask);
        pack();
    }

    private static void addItem(final JMenu menu, final String text, final ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
    }

    /**
     * Unsubscribing here stops SAVE_USER_SETTING events from reaching the task of a disposed
     * frame.
     */
    public void dispose() {
        EventBus.unsubscribe("SAVE_USER_SETTING", saveSettingsTask);
        super.dispose();
    }

    /**
     * Saves the layout.
     *
     * @param request the user asked: a failure is shown
     * @param report a success is shown
     * @param auto the autosave: skipped while starting or when saving is disabled
     */
    void saveState(final boolean request, final boolean report, final boolean auto) {
        // An autosave is skipped while the layout is still being restored, so a half-restored
        // layout never overwrites the saved one, and also when saving is disabled; a save with
        // auto false always runs.
        if (auto && (startuping || !AppConfig.SAVE_ENABLED)) {
            return;
        }
        boolean saved = saveEnvironment();
        // A failed save shows an error only when requested; a success is reported only when report
        // is set.
        if (request && !saved) {
            JOptionPane.showMessageDialog(this, "The layout could not be saved", "Save layout",
                    JOptionPane.ERROR_MESSAGE);
        } else if (report && saved) {
            JOptionPane.showMessageDialog(this, "Layout saved", "Save layout",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Writes the layout: the main window's bounds, the desks' names, the active desk, and each frame's
     * tool, desk and bounds.
     */
    synchronized boolean saveEnvironment() {
        Properties p = new Properties();
        p.setProperty("main.bounds", bounds(getBounds()));
        p.setProperty("desk.active", String.valueOf(desk.getLayerIndex()));
        for (int r = 0; r < desk.rows; r++) {
            for (int c = 0; c < desk.cols; c++) {
                // The desk at row 1, column 2 of a 3-column bar gets index 5.
                p.setProperty("desk." + (r * desk.cols + c) + ".name", desk.buttons[r][c].getText());
            }
        }
        List frames;
        // The keys are copied while holding the map's lock, so the loop below works on a fixed
        // list of frames.
        synchronized (desk.desks) {
            frames = new ArrayList(desk.desks.keySet());
        }
        p.setProperty("frame.count", String.valueOf(frames.size()));
        for (int i = 0; i < frames.size(); i++) {
            ToolFrame frame = (ToolFrame) frames.get(i);
            Point d = (Point) desk.desks.get(frame);
            p.setProperty("frame." + i + ".tool", frame.getTool().getName());
            // A frame at Point(1,0) is written as desk 3: the Point's x is the row and y the
            // column.
            p.setProperty("frame." + i + ".desk", String.valueOf(d.x * desk.cols + d.y));
            p.setProperty("frame." + i + ".bounds", bounds(frame.getBounds()));
        }
        // Success or failure is logged and returned; the caller decides what to show.
        boolean saved = AppConfig.write(p, AppConfig.userFile(user, ENVIRONMENT));
        LogWriter.log(LOGGER_NAME, saved ? Level.CONFIG : Level.SEVERE,
                (saved ? "environment saved for " : "environment not saved for ") + user);
        return saved;
    }

    /** Restores the saved layout; a frame whose tool is not in the catalogue is skipped. */
    void restoreEnvironment() {
        Properties p = AppConfig.read(AppConfig.userFile(user, ENVIRONMENT));
        // A missing main.bounds keeps the packed size; desk names missing from the file keep their
        // current text.
        if (p.getProperty("main.bounds") != null) {
            setBounds(bounds(p.getProperty("main.bounds")));
        }
        for (int r = 0; r < desk.rows; r++) {
            for (int c = 0; c < desk.cols; c++) {
                String name = p.getProperty("desk." + (r * desk.cols + c) + ".name");
                if (name != null) {
                    desk.buttons[r][c].setText(name);
                }
            }
        }
        // A file with no frame.count restores no frames.
        int count = Integer.parseInt(p.getProperty("frame.count", "0"));
        for (int i = 0; i < count; i++) {
            ApplicationFrame tool = findTool(p.getProperty("frame." + i + ".tool"));
            if (tool != null) {
                // The tool is opened first, so its frame exists before it is placed on its desk
                // and given its bounds.
                toolManager.openTool(tool);
                desk.setLayer(tool.getFrame(), Integer.parseInt(p.getProperty("frame." + i + ".desk")));
                tool.getFrame().setBounds(bounds(p.getProperty("frame." + i + ".bounds")));
            }
        }
        // Index 5 with 3 columns gives row 1, column 2; with no entry, the first desk is made
        // active.
        int active = Integer.parseInt(p.getProperty("desk.active", "0"));
        DeskManager.setActiveDesk(desk, active / desk.cols, active % desk.cols, null);
    }

    private ApplicationFrame findTool(final String name) {
        List tools = toolApi.getTools();
        for (int i = 0; i < tools.size(); i++) {
            // The first tool in the catalogue with exactly the saved name is used.
            if (((ApplicationFrame) tools.get(i)).getName().equals(name)) {
                return (ApplicationFrame) tools.get(i);
            }
        }
        return null;
    }

    private static String bounds(final Rectangle r) {
        // Writes "x,y,width,height", e.g. "10,20,800,600", the form the parser below reads back.
        return r.x + "," + r.y + "," + r.width + "," + r.height;
    }

    private static Rectangle bounds(final String s) {
        String[] v = s.split(",");
        return new Rectangle(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]),
                Integer.parseInt(v[3]));
    }
}
