package unnamed;

/**
 * The items a ComboAutoCompletion completes typed text to.
 */
public interface CompletionModel {
    void setAutoSelect(boolean autoSelect);

    int getElementCount();

    Object getElementAt(int index);

    void setSelectedIndex(int index, boolean incremental);

    int getSelectedIndex();

    /** @return the first item whose text starts with the text, or -1 */
    int findMatch(String text);

    /** @return the first item whose text is the text, or -1 */
    int findExactMatch(String text);

    String getItemText(Object item);
}
