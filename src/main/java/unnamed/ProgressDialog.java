package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Shows that an operation is running: its message over a progress bar with no end. Not modal.
 */
public class ProgressDialog extends JDialog {

    public ProgressDialog(final Dialog owner, final String title, final String message) {
        super(owner, title, false);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        getContentPane().add(new JLabel(message), BorderLayout.NORTH);
        getContentPane().add(bar, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(owner);
    }
}
