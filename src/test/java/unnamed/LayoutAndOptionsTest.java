package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.gui.dock.impl.options.OptionsTabContainer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.Test;

/**
 * Layout saved and restored at the next start, autosave, user settings and the options dialog.
 */
public class LayoutAndOptionsTest extends ShellFixture {

    MainFrame startWith(final ApplicationFrame[] tools) throws Exception {
        for (int i = 0; i < tools.length; i++) {
            main.toolApi.getTools().add(tools[i]);
        }
        return openClient();
    }

    static void open(final MainFrame frame, final ApplicationFrame tool) throws Exception {
        edt(new Runnable() {
            public void run() {
                frame.toolManager.openTool(tool);
            }
        });
    }

    @Test
    public void savedLayoutComesBackAtTheNextStart() throws Exception {
        ApplicationFrame blotter = new it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool("Blotter");
        final ApplicationFrame monitor = new it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool("Monitor");
        final MainFrame frame = startWith(new ApplicationFrame[] {blotter, monitor});
        open(frame, blotter);
        click(frame.desk.buttons[1][1]);
        open(frame, monitor);
        edt(new Runnable() {
            public void run() {
                monitor.getFrame().setBounds(100, 120, 300, 200);
                frame.desk.buttons[1][1].setText("Risk");
            }
        });
        clickLater(menu(frame, "Save layout"));
        click((AbstractButton) find((JDialog) window("Save layout"), AbstractButton.class, "OK"));
        closeClient();

        main = new Main();
        ApplicationFrame blotter2 = new it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool("Blotter");
        ApplicationFrame monitor2 = new it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool("Monitor");
        DeskManager desk = startWith(new ApplicationFrame[] {blotter2, monitor2}).desk;
        assertEquals(4, desk.getLayerIndex());
        assertEquals("Risk", desk.buttons[1][1].getText());
        ToolFrame m = monitor2.getFrame();
        assertEquals(new Point(1, 1), desk.desks.get(m));
        assertEquals(new Rectangle(100, 120, 300, 200), m.getBounds());
        assertTrue(m.isVisible());
        assertEquals(new Point(0, 0), desk.desks.get(blotter2.getFrame()));
        assertFalse(blotter2.getFrame().isVisible());
    }

    @Test
    public void autosaveWritesTheLayoutOnItsTimerUnlessSavingIsDisabled() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("autosave.seconds", "1");
        AppConfig.write(settings, userFile("settings.properties"));
        final ApplicationFrame blotter = new it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool("Blotter");
        open(startWith(new ApplicationFrame[] {blotter}), blotter);
        waitUntil("autosaved layout", new Check() {
            public boolean ok() {
                return "1".equals(AppConfig.read(userFile(MainFrame.ENVIRONMENT)).getProperty("frame.count"));
            }
        });
        AppConfig.SAVE_ENABLED = false;
        Thread.sleep(200);
        userFile(MainFrame.ENVIRONMENT).delete();
        Thread.sleep(1500);
        assertFalse(userFile(MainFrame.ENVIRONMENT).exists());
    }

    @Test
    public void saveSettingsWritesTheUsersSettings() throws Exception {
        MainFrame frame = startWith(new ApplicationFrame[0]);
        AppConfig.SAVE_ENABLED = false;
        click(menu(frame, "Save settings"));
        assertEquals("false", AppConfig.read(userFile("settings.properties")).getProperty("save.enabled"));
        AppConfig.SAVE_ENABLED = true;
        AppConfig.load("trader1");
        assertFalse(AppConfig.SAVE_ENABLED);
    }

    @Test
    public void optionsOkAndApplyCommitCancelAndCloseBoxDiscard() throws Exception {
        MainFrame frame = startWith(new ApplicationFrame[0]);
        click(menu(frame, "Options..."));
        final JDialog options = (JDialog) window("Options");
        final JCheckBox save = (JCheckBox) find(OptionsTabContainer.getInstance(), JCheckBox.class, null);
        assertTrue(save.isSelected());
        click(save);
        click((AbstractButton) find(options, AbstractButton.class, "Apply"));
        assertFalse(AppConfig.SAVE_ENABLED);
        assertTrue(options.isVisible());

        click(save);
        click((AbstractButton) find(options, AbstractButton.class, "Cancel"));
        assertFalse(options.isVisible());
        assertFalse(AppConfig.SAVE_ENABLED);

        click(menu(frame, "Options..."));
        assertFalse(save.isSelected());
        click(save);
        edt(new Runnable() {
            public void run() {
                options.dispatchEvent(new WindowEvent(options, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertFalse(options.isVisible());
        assertFalse(AppConfig.SAVE_ENABLED);

        click(menu(frame, "Options..."));
        click(save);
        click((AbstractButton) find(options, AbstractButton.class, "Ok"));
        assertFalse(options.isVisible());
        assertTrue(AppConfig.SAVE_ENABLED);
    }
}
