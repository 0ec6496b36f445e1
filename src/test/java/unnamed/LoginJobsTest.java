/*
 * Runs whole-client login scenarios. startAs begins a session for a user; with null, the test
 * answers the login dialog itself through logInAs. The tests then check the main window, the
 * reference data in the DataStorage singleton, and the permissions of the user's first tool. A
 * refused user must leave no displayable window and no main frame. Exit must close the open tools,
 * save the layout and close the dispatcher's connection. Log off with saving disabled must write
 * no layout and bring the login dialog back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Log in, exit and log off, against the session server and the clearing
 * stand-in on free loopback ports.
 */
public class LoginJobsTest extends ShellFixture {
    /** Answers the login tool's question. */
    static void logInAs(final String user) throws Exception {
        JDialog login = (JDialog) window("Log in");
        // The first text field in the Log in dialog takes the user name.
        final JTextField name = (JTextField) find(login, JTextField.class, null);
        edt(new Runnable() {
            public void run() {
                // The name is set on the event thread before OK is clicked, so the login reads the
                // new text.
                name.setText(user);
            }
        });
        click((AbstractButton) find(login, AbstractButton.class, "OK"));
    }

    static void waitNoWindow() throws Exception {
        waitUntil("no window", new Check() {
            public boolean ok() {
                // Window.getWindows can still list windows that were closed, so only displayable
                // ones count as open; the check passes once none is left.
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
        assertEquals("EQD", data.getMarkets().get(0).toString());
        assertEquals("03069", ((AbiInfo) data.getAbiInfos().get(0)).getId());
        assertTrue(data.isExtendedPeriodEnabled());
        ApplicationFrame tool = (ApplicationFrame) frame.toolApi.getTools().get(0);
        assertTrue(tool.hasFeature("Risk Margins Limit"));
        assertEquals(2, tool.getPermissionLevel());
        assertEquals(2, tool.getUserType());
    }

    @Test
    public void anUnknownUserGetsTheRefusalAndNoMainWindow() throws Exception {
        startAs("bob");
        JDialog refusal = (JDialog) window("Log in");
        // The refusal reaches the user as an option pane in a window titled Log in, and its
        // message names the rejected user.
        assertTrue(((javax.swing.JOptionPane) find(refusal, javax.swing.JOptionPane.class, null)).getMessage()
                .toString().contains("Unknown user: bob"));
        click((AbstractButton) find(refusal, AbstractButton.class, "OK"));
        waitNoWindow();
        // main.frame stays null because no main window is built for a refused login.
        assertNull(main.frame);
    }

    @Test
    public void exitFinalizesToolsSavesTheLayoutEndsTheLoginAndClosesTheConnection() throws Exception {
        startAs(null);
        logInAs("trader1");
        final MainFrame frame = mainWindow();
        edt(new Runnable() {
            public void run() {
                frame.toolManager.openTool((ApplicationFrame) frame.toolApi.getTools().get(0));
            }
        });
        click(menu(frame, "Exit"));
        waitNoWindow();
        // An empty openTools set shows that Exit closed the tool opened above, and a frame.count
        // of 1 shows the layout was saved while that tool was still open.
        assertTrue(main.toolManager.openTools.isEmpty());
        assertEquals("1", AppConfig.read(userFile(MainFrame.ENVIRONMENT)).getProperty("frame.count"));
        try {
            // Any send after Exit must fail with a ChannelException saying Not connected; reaching
            // fail would mean the dispatcher still holds a link.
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
        // With saving disabled, Log off disposes the main window without writing the environment
        // file.
        assertFalse(userFile(MainFrame.ENVIRONMENT).exists());
        click((AbstractButton) find(login, AbstractButton.class, "Cancel"));
        // Cancelling the login prompt that follows must leave no window at all.
        waitNoWindow();
    }
}
