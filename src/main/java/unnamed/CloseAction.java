/*
 * Disables the panel's OK button, then asks the panel's owner to close its dialog when the action
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener
{
    final RectifyPositionPanel panel;

    CloseAction(RectifyPositionPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        panel.okButton.setEnabled(false);
        panel.owner.closeDialog();
    }

}
