/*
 * Caps a plain document's length by refusing inserts.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that refuses text past its maximum length.
 */
public class LimitedTextDocument extends PlainDocument {

    private final int maxLength;

    public LimitedTextDocument(int maxLength) {
        this.maxLength = maxLength;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // An insert that would pass the limit is dropped whole, not cut: with maxLength 5 and 3
        // characters held, "abc" adds nothing; null is ignored.
        if (str != null && getLength() + str.length() <= maxLength) {
            super.insertString(offs, str, a);
        }
    }
}
