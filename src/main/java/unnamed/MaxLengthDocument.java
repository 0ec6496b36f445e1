package unnamed;

/**
 * The same document as LimitedTextDocument.
 */
public class MaxLengthDocument extends LimitedTextDocument {

    public MaxLengthDocument(int maxLength) {
        super(maxLength);
    }
}
