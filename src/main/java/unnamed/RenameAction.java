package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class RenameAction implements ActionListener {
    final DeskManager desk;

    RenameAction(final DeskManager aDesk) {
        desk = aDesk;
    }

    public void actionPerformed(final ActionEvent e) {
        // il dialogo di rinomina viene mostrato sul thread di Swing, dopo questo evento
        final RenameDialogTask run = new RenameDialogTask(this);
        // The input dialog is modal and runs later on the Swing thread, so this handler returns at
        // once.
        SwingUtilities.invokeLater(run);
    }
}
