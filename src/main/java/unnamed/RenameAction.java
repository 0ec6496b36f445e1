package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameAction implements ActionListener {
    final DeskManager desk;

    RenameAction(final DeskManager aDesk) {
        desk = aDesk;
    }

    public void actionPerformed(final ActionEvent e) {
        // il dialogo di rinomina viene mostrato in un thread separato
        final RenameDialogTask run = new RenameDialogTask(this);
        // The input dialog is modal and runs on its own new thread, so this handler returns at
        // once.
        new Thread(run).start();
    }
}
