package unnamed;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Tells the user that a key was refused: the look and feel's error feedback (a beep).
 */
public class FeedbackUtil {
    public static void signalInvalidInput(JTextComponent c) {
        UIManager.getLookAndFeel().provideErrorFeedback(c);
    }
}
