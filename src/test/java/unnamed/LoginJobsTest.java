package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log in, tools' requests, tool grants, exit and log off, against the session server and the clearing
 * stand-in on free loopback ports.
 */
public class LoginJobsTest extends ShellFixture {
    @BeforeClass
    public static void startServers() throws Exception {
        MessagingTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        MessagingTest.stopServers();
    }

    /** A tool that keeps what comes back to its key. */
    static class RecordingTool extends ApplicationFrame {
        final List answers = new ArrayList();

        final long grantMask;

        RecordingTool(final String name, final long mask) {
            super(name);
            grantMask = mask;
        }

        public long getGrantMask() {
            return grantMask;
        }

        public void sendResult(final Object message) {
            answers.add(message);
        }

        public void sendError(final Throwable t) {
            answers.add(t.getMessage());
        }
    }

    void startAs(final String user) {
        SwingUtilities.invokeLater(new StartTask(main, user));
    }

    MainFrame mainWindow() throws Exception {
        waitUntil("main window", new Check() {
            public boolean ok() {
                return main.frame != null && main.frame.isShowing();
            }
        });
        return main.frame;
    }

    /** Answers the login tool's question. */
    static void logInAs(final String user) throws Exception {
        JDialog login = (JDialog) window("Log in");
        final JTextField name = (JTextField) find(login, JTextField.class, null);
        edt(new Runnable() {
            public void run() {
                name.setText(user);
            }
        });
        click((AbstractButton) find(login, AbstractButton.class, "OK"));
    }

    static void waitNoWindow() throws Exception {
        waitUntil("no window", new Check() {
            public boolean ok() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    if (all[i].isDisplayable()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void logInLoadsTheUsersReferenceDataAndOpensTheMainWindow() throws Exception {
        startAs("trader1");
        MainFrame frame = mainWindow();
        assertTrue(frame.desk.bar.isShowing());
        DataStorage data = DataStorage.getInstance();
        assertEquals("EQD", data.getDefaultMarketId());
        assertEquals(data.getDefaultMarketId(), data.getMarketId());
        assertEquals("EQD", data.getMarkets().get(0).toString());
        assertEquals("03069", ((AbiInfo) data.getAbiInfos().get(0)).getId());
        assertTrue(data.isExtendedPeriodEnabled());
        ApplicationFrame tool = new ApplicationFrame("Any");
        assertTrue(tool.hasFeature("Risk Margins Limit"));
        assertEquals(2, tool.getPermissionLevel());
        assertEquals(2, tool.getUserType());
    }

    @Test
    public void anUnknownUserGetsTheRefusalAndNoMainWindow() throws Exception {
        startAs("bob");
        JDialog refusal = (JDialog) window("Log in");
        assertTrue(((javax.swing.JOptionPane) find(refusal, javax.swing.JOptionPane.class, null)).getMessage()
                .toString().contains("Unknown user: bob"));
        click((AbstractButton) find(refusal, AbstractButton.class, "OK"));
        waitNoWindow();
        assertNull(main.frame);
    }

    @Test
    public void eachToolGetsTheAnswersToItsOwnRequests() throws Exception {
        startAs("trader1");
        mainWindow();
        final RecordingTool first = new RecordingTool("First", 0);
        final RecordingTool second = new RecordingTool("Second", 0);
        edt(new Runnable() {
            public void run() {
                ServiceMessage known = new ServiceMessage("REFERENCE_DATA");
                known.setParameter("User", "viewer1");
                first.sendRequest(known);
                ServiceMessage unknown = new ServiceMessage("REFERENCE_DATA");
                unknown.setParameter("User", "nobody");
                second.sendRequest(unknown);
            }
        });
        waitUntil("answers", new Check() {
            public boolean ok() {
                return first.answers.size() == 1 && second.answers.size() == 1;
            }
        });
        assertEquals("viewer1", ((ServiceMessage) first.answers.get(0)).getParameter("User"));
        assertEquals("Unknown user: nobody", second.answers.get(0));
    }

    @Test
    public void theLauncherOffersOnlyTheToolsTheUsersGrantsAllow() throws Exception {
        main.toolApi.getTools().add(new RecordingTool("Granted", 2));
        main.toolApi.getTools().add(new RecordingTool("Refused", 1));
        startAs("trader1");
        MainFrame frame = mainWindow();
        assertTrue(frame.desk.isAllowed("Granted", 2 | 4));
        assertFalse(frame.desk.isAllowed("Refused", 1 | 4));
        clickLater(menu(frame, "Open tool..."));
        JDialog chooser = (JDialog) window("Open tool");
        JComboBox tools = (JComboBox) find(chooser, JComboBox.class, null);
        assertEquals(2, tools.getItemCount());
        assertEquals("Exercise request", tools.getItemAt(0).toString());
        assertEquals("Granted", tools.getItemAt(1).toString());
        click((AbstractButton) find(chooser, AbstractButton.class, "Cancel"));
    }

    @Test
    public void exitFinalizesToolsSavesTheLayoutEndsTheLoginAndClosesTheConnection() throws Exception {
        startAs(null);
        logInAs("trader1");
        final MainFrame frame = mainWindow();
        assertEquals("trader1", ((LoginTool) main.loginTool).userName);
        edt(new Runnable() {
            public void run() {
                frame.toolManager.openTool((ApplicationFrame) frame.toolApi.getTools().get(0));
            }
        });
        click(menu(frame, "Exit"));
        waitNoWindow();
        assertTrue(main.toolApi.isExiting());
        assertTrue(main.toolManager.openTools.isEmpty());
        assertEquals("1", AppConfig.read(userFile(MainFrame.ENVIRONMENT)).getProperty("frame.count"));
        assertNull(((LoginTool) main.loginTool).userName);
        try {
            Main.dispatcher.sendMessage(Integer.valueOf(1), new ServiceMessage("REFERENCE_DATA"));
            fail("the connection is still open");
        } catch (ChannelException closed) {
            assertTrue(closed.getMessage().contains("Not connected"));
        }
    }

    @Test
    public void logOffWithSavingDisabledSavesNothingAndAsksForTheUserAgain() throws Exception {
        startAs("trader1");
        MainFrame frame = mainWindow();
        AppConfig.SAVE_ENABLED = false;
        click(menu(frame, "Log off"));
        JDialog login = (JDialog) window("Log in");
        assertFalse(frame.isDisplayable());
        assertFalse(userFile(MainFrame.ENVIRONMENT).exists());
        click((AbstractButton) find(login, AbstractButton.class, "Cancel"));
        waitNoWindow();
    }
}
