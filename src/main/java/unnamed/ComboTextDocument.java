package unnamed;

import javax.swing.JComboBox;

/**
 * The text of an editable combo box: each typed text is completed to the first item it starts
 * with, and that item is chosen; text that starts no item is refused.
 */
public class ComboTextDocument extends AutoCompletionDocument {
    public ComboTextDocument(JComboBox box) {
        super(new ComboAutoCompletion(box));
    }
}
