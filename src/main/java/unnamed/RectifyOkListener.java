/*
 * Submits a rectification from the rectify form: it parses the volume, maps the shown account type
 * back to a code, calls the application frame's rectify and closes the dialog. Any
 * NullPointerException or NumberFormatException in the try block, such as one from an empty volume
 * field, shows an error message instead and leaves the dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RectifyOkListener implements ActionListener {

    final RectifyPanel panel;

    RectifyOkListener(RectifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Long volume = Long.parseLong(panel.volTextField.getText());
            String subAcc = panel.subAccountTextField.getText();

            // HOUSE maps to "P" and any other choice to "C"; the code is written back into the
            // panel's accType field before rectify is called.
            if (panel.accTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(panel.tool.getContext()
                    .getLanguage(), "HOUSE"))) {
                panel.accType = "P";
            } else {
                panel.accType = "C";
            }

            panel.tool.rectify(panel.memberCode, panel.accType, panel.isinCode, "-", volume,
                                                      subAcc);
            panel.owner.closeDialog();

        } catch (NullPointerException | NumberFormatException npe) {
            javax.swing.JOptionPane.showMessageDialog(panel.owner, LocalizationUtil.getString(panel.tool.getContext().getLanguage(), "EMPTY_VOLUME_FIELD_MESSAGE"),
                                                      LocalizationUtil.getString(panel.tool.getContext().getLanguage(), "ERROR"),
                                                      javax.swing.JOptionPane.ERROR_MESSAGE);

        }
    }
}
