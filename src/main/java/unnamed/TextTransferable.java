package unnamed;

import java.awt.datatransfer.StringSelection;

/**
 * Text handed out by a drag.
 */
public class TextTransferable extends StringSelection {

    public TextTransferable(String text) {
        super(text);
    }
}
