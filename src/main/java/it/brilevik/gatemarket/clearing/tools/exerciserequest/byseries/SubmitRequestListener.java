/*
 * Gathers the exercise request fields from the panel, warns about out-of-the-money positions and
 * hands the request to ExerciseRequestTool.submitRequest. In series mode the ISIN comes from the
 * series editor and its in-the-money amount from the panel's isinItmaMap. Otherwise the ISIN is
 * typed in, and the amount is read from the SubscribePositions data component by a composed row
 * key. A number that cannot be parsed ends in an error dialog instead of a submission.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JOptionPane;

import unnamed.LocalizationUtil;
import unnamed.MarketItem;

class SubmitRequestListener implements ActionListener{
    
    final ExerciseRequestPanel panel;
    
    SubmitRequestListener(ExerciseRequestPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent evt){
        try {
            int response;
            String ISIN;
            if (panel.isSeriesMode()) {  // if in series mode
                ISIN = (String)(panel.seriesEditor.getItem());
                // The map stores the amount as a String, which is parsed as a float on the next
                // line.
                String strItma = (String)panel.isinItmaMap.get(ISIN); // get the ITMA position amount.
                float itma = Float.valueOf(strItma).floatValue();
                // In series mode an amount of exactly zero also triggers the warning. Yes
                // continues, while No or closing the dialog returns without submitting.
                if (itma <= 0) { // if position not in the money.
                    // alert the user that the position is OTM
                    response = JOptionPane.showOptionDialog(
                            panel.owner,
                            LocalizationUtil.getString(panel.owner.getTool().getConfig().getLanguage(), "OPTION_OTM"),
                            "OTM Alert",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null, null, null);
                    if (response == JOptionPane.NO_OPTION ||
                            response == JOptionPane.CLOSED_OPTION) return; //exit !!!
                }
            } else {
                ISIN = panel.isinEditModeTxtField.getText();
            }

            // new Long throws NumberFormatException for text such as "" or "12a", which sends
            // control to the catch below.
            Long qty = new Long(panel.qtyTextField.getText());
            String mat = panel.getMaturity();
            String info = panel.infoTextField.getText();
            // The type code is "2" when the localized exception label is selected and "1" for any
            // other selection.
            String type = (panel.exTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(panel.owner.getTool().getConfig().getLanguage(), "EXERCISE_BY_EXCEPTION_ITEM")))?"2":"1";

            String accNo = (String)panel.subAccountComboBox.getSelectedItem();
            String marketId = ((MarketItem)panel.marketIdComboBox.getSelectedItem()).getId();
            String memberId = (String)panel.abiCodeComboBox.getSelectedItem();

            if (!panel.isSeriesMode()) {
                // Each part is followed by one backslash, written "\\" in Java; for example, parts
                // A, B, C, D, E give the key "A\B\C\D\E\".
                String key = marketId + "\\" + mat + "\\" + memberId + "\\" + ISIN + "\\" + accNo + "\\";
                Map data = DataComponentRegistry.get("SubscribePositions").getData().getRow(key);

                // With no matching row the request is submitted without a warning. Here only a
                // negative amount warns, whereas series mode also warns at zero.
                if (data != null) {
                    String strItma = (String)data.get("InTheMoneyAmount");
                    float itma = Float.valueOf(strItma).floatValue();
                    if (itma < 0) { // if position not in the money.
                        // alert the user that the position is OTM
                        response = JOptionPane.showOptionDialog(
                                panel.owner,
                                LocalizationUtil.getString(panel.owner.getTool().getConfig().getLanguage(), "OPTION_OTM"),
                                "OTM Alert",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null, null, null);
                        if (response == JOptionPane.NO_OPTION ||
                                response == JOptionPane.CLOSED_OPTION) return; //exit !!!
                    }
                }
            }

            ((ExerciseRequestTool)panel.owner.getTool()).submitRequest(ISIN, qty, mat, info, type, accNo, marketId, memberId);

        } catch (NumberFormatException numberFormatException) {
            // The caught exception can come from parsing the quantity or an in-the-money amount,
            // and both show the invalid-quantity message. That message is localized by the panel's
            // toolId, not by the configured language.
            JOptionPane.showMessageDialog(
                    panel.owner,
                    LocalizationUtil.getString(panel.toolId, "INVALID_QTY_MESSAGE"),
                    LocalizationUtil.getString(panel.toolId, "ERROR"),
                    JOptionPane.ERROR_MESSAGE
                    );
        }
    }
    
}
