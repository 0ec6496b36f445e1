/*
 * Gives a combo box editor type-ahead completion against a completion model. An insert is applied
 * first, then the whole text is matched against the model. On a match, the matching item is
 * selected, the text is replaced by the item's full text, and the caret is placed so that the
 * completed tail is selected. Flags on ComboAutoCompletion steer it: settingText makes both edit
 * methods ignore edits, and deleting, set by the key listener, turns a removal into a caret move.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AutoCompletionDocument extends PlainDocument {
    final ComboAutoCompletion autoCompletion;

    protected AutoCompletionDocument(ComboAutoCompletion autoCompletion) {
        this.autoCompletion = autoCompletion;
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        // Edits that arrive while setSelectedItem has settingText set are dropped, so selecting an
        // item through the model leaves the editor text as it is.
        if (autoCompletion.settingText) {
            return;
        }
        if (autoCompletion.deleting) {
            // In auto-suggest backspace mode nothing is removed. With a selection present, the
            // offset steps back one place, and moveCaret then selects from that offset to the end.
            // At offset 0 there is nothing to step over, so the user only gets invalid-input
            // feedback.
            if (offset > 0) {
                if (autoCompletion.selectionDeleted) {
                    offset--;
                }
            } else {
                FeedbackUtil.signalInvalidInput(autoCompletion.textComponent);
            }
            autoCompletion.moveCaret(offset);
        } else {
            super.remove(offset, length);
        }
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
        if (autoCompletion.settingText) {
            return;
        }
        super.insertString(offset, str, attr);
        // Matching runs only while the user is typing or in auto-suggest mode; any other insert
        // stays as inserted.
        if (autoCompletion.isTyping() || autoCompletion.isAutoSuggest()) {
            String text = getText(0, getLength());
            // lookup and select a matching item
            int index = autoCompletion.getModel().findMatch(text);
            // With the default computeCaretPosition, typing "b" at offset 1 after "a" gives "ab",
            // which matches "abcd". The caret goes to 2, so "cd" is selected and the next
            // keystroke replaces it.
            if (index != -1) {
                Object item = autoCompletion.getModel().getElementAt(index);
                autoCompletion.setSelectedItem(item);
                String completed = autoCompletion.getModel().getItemText(item);
                setText(completed);
                autoCompletion.moveCaret(
                        autoCompletion.computeCaretPosition(offset, str, completed, text));
            } else {
                // With no match in auto-suggest mode, the typed text is not kept. The selected
                // item, or the first element if none is selected, is written back. The caret
                // returns to offset, because offset0 plus the length of str equals offset.
                if (autoCompletion.isAutoSuggest()) {
                    index = autoCompletion.getModel().getSelectedIndex();
                    if (index == -1) {
                        if (autoCompletion.getModel().getElementCount() > 0) {
                            index = 0;
                            autoCompletion.getModel().setSelectedIndex(index, false);
                        }
                    }
                    if (index != -1) {
                        Object item = autoCompletion.getModel().getElementAt(index);
                        int offset0 = offset - str.length();
                        FeedbackUtil.signalInvalidInput(autoCompletion.textComponent);
                        setText(autoCompletion.getModel().getItemText(item));
                        autoCompletion.moveCaret(offset0 + str.length());
                    }
                }
            }
        }
    }

    protected void setText(String text) {
        try {
            // Case-sensitive mode replaces the whole content.
            if (autoCompletion.isCaseSensitive()) {
                super.remove(0, getLength());
                super.insertString(0, text, null);
            } else {
                // Otherwise, the prefix that old and new text share ignoring case is kept as the
                // user typed it, and only the rest is replaced. For old "AB" and new "abc",
                // endIndex stays 2 and only "c" is inserted, giving "ABc".
                String oldValue = super.getText(0, getLength());
                int endIndex = oldValue.length() <= text.length() ?
                        oldValue.length() : text.length();
                for (int i = 0; i < oldValue.length(); i++) {
                    if (!oldValue.substring(0, endIndex).equalsIgnoreCase(
                            text.substring(0, endIndex))) {
                        endIndex--;
                    }
                }
                super.remove(endIndex, getLength() - endIndex);
                super.insertString(endIndex, text.substring(endIndex), null);
            }
        } catch (BadLocationException e) {
            // A BadLocationException is rethrown as an unchecked exception, so callers need not
            // declare it.
            throw new RuntimeException(e.toString());
        }
    }
}
