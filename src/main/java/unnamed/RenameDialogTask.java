/*
 * Asks for a new desk name in an input dialog preset with the current name, then writes the answer
 * onto the selected desk button and refreshes the explorer table when the explorer is visible.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

class RenameDialogTask implements Runnable {
    final RenameAction action;

    RenameDialogTask(RenameAction renameAction) {
	action = renameAction;
    }

    public void run() {
	JOptionPane pane = new JOptionPane(Messages2
		.getString("DESK_RENAME_MESSAGE")
		+ " " + action.desk.currentName, JOptionPane.QUESTION_MESSAGE,
		JOptionPane.OK_CANCEL_OPTION, null, null, null);
	pane.setWantsInput(true);
	pane.setSelectionValues(null);
	pane.setInitialSelectionValue(action.desk.currentName);
	JDialog dialog = pane.createDialog(action.desk.owner, UIManager
		.getString("OptionPane.inputDialogTitle"));
	pane
		.selectInitialValue();
	// The dialog from createDialog is modal, so this blocks until the user answers and the input
	// value is read afterwards.
	dialog.setVisible(true);
	dialog.dispose();
	String result = (String) pane.getInputValue();
	// When no input value was set, the desk keeps its current name.
	if (result == JOptionPane.UNINITIALIZED_VALUE) {
	    result = action.desk.currentName;
	}
	action.desk.selectedButton.setText(result);
	if (action.desk.explorer.isVisible()) {
	    action.desk.explorerTableModel.refresh();
	}
    }
}
