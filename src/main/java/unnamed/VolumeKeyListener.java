/*
 * Filters keystrokes in the rectify volume field to digits and keeps the OK button in step with
 * the field's content.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class VolumeKeyListener implements KeyListener {

    final RectifyPanel panel;

    VolumeKeyListener(RectifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        String text = panel.volTextField.getText();
        // keyTyped runs before the character is inserted, so an accepted digit is appended to
        // predict the new text, while a non-digit is consumed and never reaches the field;
        // backspace and cancel skip the check. Example: with "12" shown, typing "a" is dropped and
        // OK stays enabled for "12".
        if (e.getKeyChar() != KeyEvent.VK_CANCEL && e.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
            try {
                // only digits are accepted
                Integer.parseInt(e.getKeyChar() + "");
                text = text + e.getKeyChar();
            } catch (NumberFormatException nfe) {
                e.consume();
            }
        }
        panel.updateOkButton(text);

    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
