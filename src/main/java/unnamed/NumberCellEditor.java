package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a whole number as text: the edit ends only on digits or on nothing, and the value is the
 * text.
 */
public class NumberCellEditor extends DefaultCellEditor {

    public NumberCellEditor() {
        super(new JTextField());
    }

    public boolean stopCellEditing() {
        return ((JTextField) getComponent()).getText().matches("[0-9]*") && super.stopCellEditing();
    }
}
