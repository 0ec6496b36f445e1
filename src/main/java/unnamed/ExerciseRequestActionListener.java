package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the exercise request tool on the selected position.
 */
class ExerciseRequestActionListener implements ActionListener {
    final PositionsPanel panel;

    ExerciseRequestActionListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
