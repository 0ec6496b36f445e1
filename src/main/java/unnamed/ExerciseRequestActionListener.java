package unnamed;

import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

/**
 * Opens the exercise request tool on the selected position: its market, member, sub-account and
 * series chosen. The panel's exercise request tool is made on first use and opened again after.
 */
class ExerciseRequestActionListener implements ActionListener {
    final PositionsPanel panel;

    private ExerciseRequestTool tool;

    ExerciseRequestActionListener(PositionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Map row = panel.myGTable.getRowMapper().getRecord(panel.myGTable.getSelectedRow());
        if (tool == null) {
            tool = new ExerciseRequestTool(LocalizationUtil.getString(panel.getResourceLocale(), "EXERCISE_REQUEST_TOOL"));
        }
        tool.open((String) row.get("MarketId"), (String) row.get("AbiCode"), (String) row.get("SubAccount"),
                (String) row.get("ISINCode"));
    }
}
