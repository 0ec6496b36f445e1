/*
 * Drives the exercise request form. start opens the tool and waits until member positions have
 * loaded. Tests then set the form's combos by component index, type into fields with a key release
 * so the form's key listeners run, and press Submit. Results are read from the outcome label or
 * from confirmation and error dialogs. Accepted requests are checked in the SubscribePositions
 * data component, whose row for a series and account holds the early exercise and exercise
 * quantities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries.ExerciseRequestToolFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The exercise request tool opened from the running client's catalogue, against the session server and
 * the clearing stand-in.
 */
public class ExerciseRequestJobsTest extends ShellFixture {
    ExerciseRequestTool tool;

    Container form;

    /** Logs trader1 in, opens the tool through File > Open tool... and waits for the market's positions. */
    void start() throws Exception {
        openClient();
        tool = (ExerciseRequestTool) main.toolApi.getTools().get(0);
        openTool(tool);
        waitUntil("the positions", new Check() {
            public boolean ok() {
                // More than one member item means the positions have arrived.
                return combo(3).getItemCount() > 1;
            }
        });
        // form is set only after the wait. combo reads the panel from the frame on every call, so
        // it also works inside the wait.
        form = ((ExerciseRequestToolFrame) tool.getFrame()).getDialogPanel();
    }

    /** The form's controls by place: 1 market, 3 member, 5 maturity, 7 sub-account, 10 ISIN mode, 11 series
     * info, 13 exercise type, 15 quantity, 19 Submit; the series combo and the ISIN field in 9. */
    JComboBox combo(int i) {
        return (JComboBox) ((Container) ((ExerciseRequestToolFrame) tool.getFrame()).getDialogPanel()).getComponent(i);
    }

    JComboBox series() {
        // Place 9 is a container that switches between the series combo (child 0) and the ISIN
        // field (child 1).
        return (JComboBox) ((Container) form.getComponent(9)).getComponent(0);
    }

    JTextField field(int i) {
        return (JTextField) form.getComponent(i);
    }

    AbstractButton button(int i) {
        return (AbstractButton) form.getComponent(i);
    }

    void pick(final String member, final String maturity, final String account) throws Exception {
        edt(new Runnable() {
            public void run() {
                combo(3).setSelectedItem(member);
                combo(5).setSelectedItem(maturity);
                combo(7).setSelectedItem(account);
            }
        });
    }

    /** Types the text into the field as the user's last key does. */
    static void type(final JTextField f, final String text) throws Exception {
        edt(new Runnable() {
            public void run() {
                f.setText(text);
                // The text is set directly, and only a KEY_RELEASED for its last character is
                // sent; empty text sends a space.
                char c = text.length() > 0 ? text.charAt(text.length() - 1) : ' ';
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            }
        });
    }

    /** Waits for the outcome on its row below the form, then checks that it shows whole. */
    void waitOutcome(final String text) throws Exception {
        final Container pane = tool.getFrame().getContentPane();
        // The outcome is the label in the south slot of the content pane's BorderLayout.
        final JLabel outcome = (JLabel) ((BorderLayout) pane.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        waitUntil("outcome " + text, new Check() {
            public boolean ok() {
                return outcome.getText().startsWith(text);
            }
        });
        // Running an empty task through edt after the text matches lets queued layout work run
        // first, so the width checked next is the laid-out one.
        edt(new Runnable() {
            public void run() {
            }
        });
        assertTrue(outcome.getText(), outcome.getWidth() >= outcome.getPreferredSize().width);
    }

    static String position(final String isin, final String account, final String figure) {
        // The row key is market, maturity, member, ISIN and account, each followed by a backslash.
        // figure names the column that is read.
        Map row = DataComponentRegistry.get("SubscribePositions").getData()
                .getRow("EQD\\20270319\\03069\\" + isin + "\\" + account + "\\");
        return (String) row.get(figure);
    }

    @Test
    public void seriesModeCompletesTheTypedSeriesAndSubmitsTheRequest() throws Exception {
        start();
        assertEquals("EQD", combo(1).getSelectedItem().toString());
        pick("03069", "20270319", "A1");
        final JTextField editor = (JTextField) series().getEditor().getEditorComponent();
        // Typing in lower case completes to the upper-case ISIN and selects it.
        type(editor, "it0000001001");
        assertEquals("IT0000001001", series().getSelectedItem());
        edt(new Runnable() {
            public void run() {
                editor.postActionEvent();
            }
        });
        // Once the action event has committed the choice, a further key release must not change
        // the text.
        type(editor, editor.getText());
        assertEquals("IT0000001001", editor.getText());
        type(field(15), "5");
        click(button(19));
        waitOutcome("Exercise request accepted");
        // Five units go to the early exercise figure.
        assertEquals("5", position("IT0000001001", "A1", "InAdvanceExercise"));

        edt(new Runnable() {
            public void run() {
                // With exercise type index 1, a quantity of 99 exceeds the position of 45 and is
                // rejected, so the Exercise figure stays 0.
                combo(13).setSelectedIndex(1);
            }
        });
        type(field(15), "99");
        click(button(19));
        waitOutcome("Quantity 99 is more than the position holds: 45");
        assertEquals("0", position("IT0000001001", "A1", "Exercise"));
    }

    @Test
    public void anOutOfTheMoneySeriesAsksFirstAndABadQuantityShowsTheError() throws Exception {
        start();
        edt(new Runnable() {
            public void run() {
                // open fills in market, member, account and series, and the maturity combo is set
                // to match the series.
                tool.open("EQD", "03069", "A1", "IT0000001004");
            }
        });
        assertEquals("20270319", combo(5).getSelectedItem());
        assertEquals("IT0000001004", series().getEditor().getItem());
        type(field(15), "3");
        clickLater(button(19));
        // This series first asks an out-of-the-money question. Answering No submits nothing, so
        // after a pause the figure is still 0.
        assertEquals("The option is out of the money. Exercise it anyway?", answer("OTM Alert", UIManager.getString("OptionPane.noButtonText")));
        Thread.sleep(300);
        assertEquals("0", position("IT0000001004", "A1", "InAdvanceExercise"));
        clickLater(button(19));
        answer("OTM Alert", UIManager.getString("OptionPane.yesButtonText"));
        waitOutcome("Exercise request accepted");
        assertEquals("3", position("IT0000001004", "A1", "InAdvanceExercise"));

        // With a quantity that is not a number, the out-of-the-money question still comes first,
        // and the Invalid quantity error follows it.
        type(field(15), "3x");
        clickLater(button(19));
        answer("OTM Alert", UIManager.getString("OptionPane.yesButtonText"));
        assertEquals("Invalid quantity", answer("Error", UIManager.getString("OptionPane.okButtonText")));
    }

    @Test
    public void isinModeSwapsTheSeriesForAnIsinFieldAndAsksFirstForANegativeAmount() throws Exception {
        start();
        pick("03069", "20270319", "A1");
        // Button 10 switches to ISIN mode: the ISIN field shows, the series combo hides and the
        // series info button is disabled.
        click(button(10));
        final JTextField isin = (JTextField) ((Container) form.getComponent(9)).getComponent(1);
        assertTrue(isin.isShowing());
        assertFalse(series().isShowing());
        assertFalse(button(11).isEnabled());
        type(field(15), "4");
        // Submit stays disabled while the ISIN field is empty, even when a quantity is entered.
        assertFalse(button(19).isEnabled());
        type(isin, "IT0000001004");
        assertTrue(button(19).isEnabled());
        clickLater(button(19));
        answer("OTM Alert", UIManager.getString("OptionPane.yesButtonText"));
        waitOutcome("Exercise request accepted");
        assertEquals("4", position("IT0000001004", "A1", "InAdvanceExercise"));

        type(isin, "IT0000001001");
        // A negative quantity is rejected through the outcome label rather than a dialog, and
        // nothing is recorded.
        type(field(15), "-5");
        click(button(19));
        waitOutcome("Quantity -5 is not positive");
        assertEquals("0", position("IT0000001001", "A1", "InAdvanceExercise"));
        // Pressing the mode button again brings the series combo back.
        click(button(10));
        assertTrue(series().isShowing());
    }

    @Test
    public void theQuantityTakesFourDigitsForEarlyExerciseAndSixByException() throws Exception {
        start();
        final JTextField qty = field(15);
        edt(new Runnable() {
            public void run() {
                combo(13).setSelectedIndex(1);
                for (int i = 1; i <= 7; i++) {
                    // With type index 1, seven digits are typed but only six are kept.
                    qty.replaceSelection(String.valueOf(i));
                }
            }
        });
        type(qty, qty.getText());
        assertEquals("123456", qty.getText());
        edt(new Runnable() {
            public void run() {
                // Back on type index 0, the field is left with four digits and the extra 9 does
                // not get in.
                combo(13).setSelectedIndex(0);
                qty.replaceSelection("9");
            }
        });
        type(qty, qty.getText());
        assertEquals("1234", qty.getText());
    }

    void openInfo() throws Exception {
        click(button(11));
        // While the info dialog is open, the tool frame is disabled.
        assertFalse(tool.getFrame().isEnabled());
    }

    @Test
    public void seriesInfoPutsTheChosenSeriesIntoTheFormAndEnablesTheWindowAgain() throws Exception {
        start();
        // No sub-account is chosen here. After typing i and then it, the info table lists three
        // series, with C and P in column 2 and the first row selected.
        pick("03069", "20270319", "");
        final JTextField editor = (JTextField) series().getEditor().getEditorComponent();
        type(editor, "i");
        type(editor, "it");
        openInfo();
        final JDialog dialog = (JDialog) window("Series info");
        final JTable table = (JTable) find(dialog, JTable.class, null);
        assertEquals(3, table.getRowCount());
        assertEquals("C", table.getValueAt(1, 2));
        assertEquals("P", table.getValueAt(2, 2));
        assertEquals(0, table.getSelectedRow());
        assertCellsWhole(table);
        final java.awt.Rectangle cell = table.getCellRect(2, 0, true);
        edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(2, 2);
                // Double-clicking row 2 chooses that series: the dialog hides, the frame is
                // enabled again and the form shows the series.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2,
                        false, MouseEvent.BUTTON1));
            }
        });
        assertFalse(dialog.isVisible());
        assertTrue(tool.getFrame().isEnabled());
        assertEquals("IT0000001002", series().getEditor().getItem());

        openInfo();
        // Reopening the dialog keeps the last chosen row selected.
        assertEquals(2, table.getSelectedRow());
        edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(1, 1);
            }
        });
        // Cancel and the window's close button both discard the new row selection; only OK takes
        // row 1.
        click((AbstractButton) find(dialog, AbstractButton.class, "Cancel"));
        openInfo();
        edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(1, 1);
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertFalse(dialog.isVisible());
        assertTrue(tool.getFrame().isEnabled());
        assertEquals("IT0000001002", series().getEditor().getItem());
        openInfo();
        edt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(1, 1);
            }
        });
        click((AbstractButton) find(dialog, AbstractButton.class, "OK"));
        assertEquals("IT0000001004", series().getEditor().getItem());
    }
}
