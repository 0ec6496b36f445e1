/*
 * Supplies the text-field editor for a sorted, editable combo box and moves the selection to the
 * first entry that starts with the typed text, ignoring case. Key releases from EditorKeyListener
 * reach handleCharTyped, which binary-searches the model's item list with ItemComparator and hands
 * the result to findMatchIndex. findMatchIndex turns a miss into an insertion point and walks back
 * to the first prefix match, and handleCharTyped then selects that entry. setItem, getItem and
 * rollback keep the text and the combo selection in step. PopupCloseListener and
 * EditorActionListener share the editor, comboBox and oldValue fields, and the model must be a
 * SortedComboModel of Strings kept in the comparator's order.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import unnamed.SortedComboModel;

/**
 * description: combo box editor that selects the first item matching the typed prefix.
 */
class AutoCompleteEditor implements FocusListener, ComboBoxEditor {
    
    protected JTextField editor;
    /**
     * Holds the last value given to setItem or accepted from the popup; getItem uses its class to
     * turn edited text back into that type.
     */
    Object oldValue;
    JComboBox comboBox;
    
    private SortedComboModel model;
    private Comparator comparator;
    private int currentIndex;
    /**
     * One-shot flag: when set, the next setItem call is swallowed and the flag is reset.
     */
    boolean skipSetItem;
    
    public AutoCompleteEditor (ExerciseRequestPanel dialogPanel, JComboBox comboBox) {
        super();
        this.dialogPanel = dialogPanel;
        currentIndex = 0;
        skipSetItem = false;
        
        this.comboBox = comboBox;
        comparator = new ItemComparator(this);
        // The cast fails with ClassCastException if the combo was built with any other model type.
        model = (SortedComboModel)comboBox.getModel();
        
        editor = new JTextField("",9);
        editor.addKeyListener(new EditorKeyListener(this));
        editor.addActionListener(new EditorActionListener(this, dialogPanel));
        
        comboBox.addPopupMenuListener(new PopupCloseListener(this, dialogPanel));
        
    }
    
    final ExerciseRequestPanel dialogPanel;
    
    final void handleCharTyped(char ch) {
        if (ch == KeyEvent.VK_ENTER) return;
        
        // When the text already equals the selected item, no search is run, so repeated key
        // releases on a finished match do no work.
        if (editor.getText().equals(comboBox.getSelectedItem())) return;
        
        if (!comboBox.isPopupVisible() && ch != KeyEvent.VK_ENTER) {
            comboBox.showPopup();
        }
        
        int index = 0;
        
        // Empty text keeps index 0, the first item. Collections.binarySearch returns the match
        // position, or -(insertion point)-1 when there is no exact match.
        if (!editor.getText().equals("")) {
            index = Collections.binarySearch(model.getItems(), editor.getText(), comparator);
        }
        
        if (index != currentIndex) {
            currentIndex = index;
        }
        
        
        int selectIndex = findMatchIndex(index, editor.getText());
        
        if (ch == KeyEvent.VK_ENTER) {
            try {
                editor.setText((String)comboBox.getSelectedItem());
            } catch (Exception ex){
                return;
            }
            return;
        }
        
        // setSelectedIndex makes the combo push the selected item into setItem when the selection
        // changes. The flag stops that from overwriting the typed text.
        skipSetItem = selectIndex != comboBox.getSelectedIndex();
        comboBox.setSelectedIndex(selectIndex);
    }
    
    /**
     * Discards typed text by showing the selected item again; the cast requires String items.
     */
    public void rollback() {
        editor.setText((String)comboBox.getSelectedItem());
    }
    
    public Object getOldValue() {
        return oldValue;
    }
    
    /**
     * Example: with items ALFA, BETA, BETON, GAMMA and text "be", a start of -2 (insertion point
     * 1) becomes 1. BETA matches the prefix, the walk back stops at ALFA, and 1 is returned. A
     * start past the end gives the last index, or -1 on an empty model. A start whose item lacks
     * the prefix is returned unchanged.
     */
    protected int findMatchIndex(int startIndex, String text) {
        int start = startIndex;
        
        if (start < 0)  {
            start = (-1*start) - 1;
        }
        
        
        if (model.getSize() <= start) {
            start = model.getSize() - 1;
        } else {
            String current = ((String)model.getElementAt(start)).toUpperCase();
            
            if (current.startsWith(text.toUpperCase())) {
                boolean done = false;
                int l = start - 1;
                
                // walk back to the first item with the same prefix
                while (done == false && l >= 0) {
                    current = ((String)model.getElementAt(l)).toUpperCase();
                    
                    if (!current.startsWith(text.toUpperCase())) {
                        done = true;
                    } else {
                        l--;
                    }
                }
                
                start = l + 1;
                
                if (start >= model.getSize()) {
                    start--;
                }
            }
        }
        
        return start;
    }
    
    public int getSelectedIndex() {
        return findMatchIndex(currentIndex, editor.getText());
    }
    
    public Component getEditorComponent() {
        return editor;
    }
    
    
    /**
     * A null item clears the text but leaves oldValue as it was.
     */
    public void setItem(Object anObject) {
        if (skipSetItem) {
            skipSetItem = false;
            return;
        }
        
        if (anObject != null) {
            editor.setText(anObject.toString());
            oldValue = anObject;
        } else {
            editor.setText("");
        }
    }
    
    /**
     * If oldValue is not a String and the text still equals its toString, the original object
     * comes back. Otherwise a static valueOf(String) on oldValue's class is invoked reflectively;
     * for example, an Integer oldValue and text "42" give Integer 42. If the lookup or the call
     * throws, the plain text String is returned.
     */
    public Object getItem() {
        Object newValue = editor.getText();
        
        if (oldValue != null && !(oldValue instanceof String)) {
            // The original value is not a string. Should return the value in it's
            // original type.
            if (newValue.equals(oldValue.toString())) {
                return oldValue;
                
            } else {
                // Must take the value from the editor and get the value and cast it
                // to the new type.
                Class cls = oldValue.getClass();
                try {
                    Method m = cls.getMethod("valueOf",new  Class[]{String.class});
                    newValue = m.invoke(oldValue,new Object[]{ editor.getText()});
                } catch (Exception ex) {
                    // Fail silently and return the newValue (a String object)
                }
            }
        }
        return newValue;
    }
    
    public void selectAll() {
        editor.selectAll();
        editor.requestFocus();
    }
    
    public void focusGained(FocusEvent e) {}
    
    public void focusLost(FocusEvent e) {}
    
    public void addActionListener(ActionListener l) {
        editor.addActionListener(l);
    }
    
    public void removeActionListener(ActionListener l) {
        editor.removeActionListener(l);
    }
    
    public JTextField getEditor() {
        return editor;
    }
    
}
