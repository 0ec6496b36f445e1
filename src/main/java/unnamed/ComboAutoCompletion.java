/*
 * Adds type-ahead completion to an editable JComboBox. It swaps the editor's document for an
 * AutoCompletionDocument and adds a key listener, and the constructor installs both.
 * uninstallListeners puts the original document back with the current text. The package-private
 * flags settingText, deleting and selectionDeleted are state shared with the document and the key
 * listener. An editor property listener re-attaches everything when the combo box gets a new
 * editor, and the instance is stored as a client property so getAutoCompletion can find it.
 */
package unnamed;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class ComboAutoCompletion {
    private CompletionModel model;
    JTextComponent textComponent;
    private AutoCompletionDocument document;
    boolean settingText = false;
    private boolean caseInsensitive;
    private boolean typing = false;
    boolean deleting = false;
    boolean selectionDeleted;
    private KeyListener keyListener;
    private boolean autoSuggest = true;
    /**
     * Chooses, in AutoCompletionDocument.setText, between replacing the whole text and keeping a
     * prefix that matches ignoring case.
     */
    private boolean caseSensitive = true;
    private PropertyChangeListener editorListener;
    private JComboBox comboBox;
    private Document originalDocument;

    public static final String PROPERTY_KEY = "AutoCompletion";

    public ComboAutoCompletion(JComboBox box) {
        this(box, new ComboCompletionModel(box));
    }

    public ComboAutoCompletion(JComboBox comboBox, CompletionModel model) {
        this.model = model;
        editorListener = new EditorChangeListener(this);
        this.comboBox = comboBox;
        this.model.setAutoSelect(false);
        if (model instanceof ComboCompletionModel) {
            ((ComboCompletionModel) model).setActive(false);
        }
        // Requires an editor whose component is a JTextComponent; any other component makes this
        // cast throw ClassCastException.
        textComponent = ((JTextComponent) comboBox.getEditor().getEditorComponent());
        installListeners();
    }

    final boolean isTyping() {
        return typing;
    }

    final void setTyping(boolean typing) {
        this.typing = typing;
    }

    public void uninstallListeners() {
        if (editorListener != null && comboBox != null) {
            comboBox.removePropertyChangeListener(editorListener);
        }
        if (getTextComponent() != null) {
            getTextComponent().removeKeyListener(keyListener);
            // The text is read before the document swap and written into the restored document, so
            // the user's text survives.
            String text = getTextComponent().getText();
            if (originalDocument != null) {
                getTextComponent().setDocument(originalDocument);
                originalDocument = null;
            }
            getTextComponent().setText(text);
        }
        getTextComponent().putClientProperty(PROPERTY_KEY, null);
    }

    public void installListeners() {
        if (comboBox != null && editorListener != null) {
            comboBox.addPropertyChangeListener(editorListener);
        }
        keyListener = new AutoCompletionKeyListener(this);
        caseInsensitive = CompletionSettings.isCaseInsensitive();
        document = createDocument();
        attachTo(getTextComponent());
        getTextComponent().putClientProperty(PROPERTY_KEY, this);
    }

    protected AutoCompletionDocument createDocument() {
        return new AutoCompletionDocument(this);
    }

    final void attachTo(JTextComponent textComponent) {
        // The listener comes off the current component first, so attaching to the same component
        // again does not register it twice.
        if (getTextComponent() != null) {
            getTextComponent().removeKeyListener(keyListener);
        }
        if (textComponent != null) {
            this.textComponent = textComponent;
            getTextComponent().addKeyListener(keyListener);
            // setDocument replaces the content, so the text is copied across; originalDocument is
            // kept for uninstallListeners.
            String text = getTextComponent().getText();
            originalDocument = getTextComponent().getDocument();
            getTextComponent().setDocument(document);
            getTextComponent().setText(text);
        }
    }

    /**
     * Hook for subclasses. The default ignores the completed and typed text and puts the caret
     * right after the inserted string.
     */
    protected int computeCaretPosition(int oldPosition, String newText, String selectedValue,
            String valueInTextField) {
        return oldPosition + newText.length();
    }

    final void moveCaret(int position) {
        // The caret goes to the end first and is then moved back, so the range from position to
        // the end is selected. position is clamped to 0..length; for length 5 and position 7,
        // nothing is selected.
        int length = getTextComponent().getDocument().getLength();
        getTextComponent().setCaretPosition(length);
        if (position < 0) {
            position = 0;
        }
        if (position > length) {
            position = length;
        }
        getTextComponent().moveCaretPosition(position);
    }

    final void setSelectedItem(Object item) {
        // Items are matched by identity, not equals, and setSelectedIndex is called for each index
        // holding that same object.
        settingText = true;
        int count = getModel().getElementCount();
        for (int i = 0; i < count; i++) {
            if (item == getModel().getElementAt(i)) {
                getModel().setSelectedIndex(i, false);
            }
        }
        settingText = false;
    }

    public boolean isAutoSuggest() {
        return autoSuggest;
    }

    public void setAutoSuggest(boolean strict) {
        this.autoSuggest = strict;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    protected JTextComponent getTextComponent() {
        return textComponent;
    }

    public CompletionModel getModel() {
        return model;
    }

    public static ComboAutoCompletion getAutoCompletion(JComponent comboBox) {
        if (comboBox == null) {
            return null;
        }
        // Anything other than a ComboAutoCompletion stored under the key gives null.
        Object completion = comboBox.getClientProperty(PROPERTY_KEY);
        return (completion instanceof ComboAutoCompletion) ? (ComboAutoCompletion) completion : null;
    }
}
