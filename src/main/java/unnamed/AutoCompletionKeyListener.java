/*
 * Watches key presses in the combo editor and tells the document and the completion object what
 * kind of edit is under way. keyPressed sets typing for every key except Escape. In auto-suggest
 * mode it also marks a backspace as a deleting step, or records the text from before a Delete.
 * keyReleased then checks the text a Delete left behind against the model and restores the earlier
 * text if no item matches exactly. typing is reset on release, so it holds only between press and
 * release.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AutoCompletionKeyListener extends KeyAdapter {

    /**
     * Set by a Delete press in auto-suggest mode and cleared by the next release.
     */
    private boolean pendingUpdate;
    private String textBeforeDelete;
    final ComboAutoCompletion autoCompletion;

    AutoCompletionKeyListener(ComboAutoCompletion autoCompletion) {
        this.autoCompletion = autoCompletion;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Reset on every press, so only a backspace in auto-suggest mode leaves the document in
        // deleting mode.
        this.autoCompletion.deleting = false;
        if (KeyEvent.VK_ESCAPE != event.getKeyCode()) {
            this.autoCompletion.setTyping(true);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
                if (autoCompletion.isAutoSuggest()) {
                    autoCompletion.deleting = true;
                    // Whether text was selected decides, in AutoCompletionDocument.remove, whether
                    // the offset moves back one place.
                    autoCompletion.selectionDeleted =
                            autoCompletion.getTextComponent().getSelectionStart()
                                    != autoCompletion
                                            .getTextComponent()
                                            .getSelectionEnd();
                }
                break;
            case KeyEvent.VK_DELETE:
                if (autoCompletion.isAutoSuggest()) {
                    // remember the text to restore if the deletion is rejected
                    pendingUpdate = true;
                    textBeforeDelete = autoCompletion.getTextComponent().getText();
                }
                break;
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
        super.keyReleased(event);
        try {
            if (pendingUpdate) {
                pendingUpdate = false;
                String text = autoCompletion.getTextComponent().getText();
                // After a Delete, the remaining text must equal an item exactly. If an empty text
                // finds a match, null is passed to setSelectedItem instead.
                int index = autoCompletion.getModel().findExactMatch(text);
                if (index != -1) {
                    if (text.length() == 0) {
                        autoCompletion.setSelectedItem(null);
                    } else { // set the selected value
                        Object item = autoCompletion.getModel().getElementAt(index);
                        autoCompletion.setSelectedItem(item);
                        autoCompletion.getTextComponent().setText(autoCompletion.getModel().getItemText(item));
                        // The item text replaces what was typed, and the caret selects everything
                        // after the characters that remain.
                        autoCompletion.moveCaret(text.length());
                    }
                } else { // delete operation is not valid
                    if (autoCompletion.isAutoSuggest()) {
                        // Putting the earlier text back means a Delete that leaves no exact match
                        // changes nothing except the feedback signal.
                        autoCompletion.getTextComponent().setText(textBeforeDelete);
                        event.consume(); // delete is canceled
                        FeedbackUtil.signalInvalidInput(autoCompletion.textComponent);
                    }
                }
            }
        } finally {
            // This sits in finally so typing is cleared even if the model or the editor throws.
            if (KeyEvent.VK_ESCAPE != event.getKeyCode()) {
                autoCompletion.setTyping(false);
            }
        }
    }
}
