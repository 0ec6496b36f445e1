/*
 * Keeps completion working when the combo box replaces its editor. On an "editor" property change
 * with a non-null editor, it points ComboAutoCompletion at the new editor component and
 * re-attaches the listener and document there.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.text.JTextComponent;

class EditorChangeListener implements PropertyChangeListener {
    final ComboAutoCompletion autoCompletion;

    EditorChangeListener(ComboAutoCompletion autoCompletion) {
        this.autoCompletion = autoCompletion;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("editor".equals(evt.getPropertyName()) && evt.getNewValue() != null) {
            this.autoCompletion.textComponent =
                    (JTextComponent)
                            ((ComboBoxEditor) evt.getNewValue()).getEditorComponent();
            this.autoCompletion.attachTo(this.autoCompletion.getTextComponent());
        }
    }
}
