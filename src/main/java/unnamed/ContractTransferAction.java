/*
 * Opens the single selected trade. It first selects the trade in the contract-transfers frame and
 * then opens it through the application frame.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.contracttransfers.ContractTransfersToolFrame;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

class ContractTransferAction implements ActionListener {
    final private TradeToolWindow tradesPanel;

    ContractTransferAction(TradeToolWindow tradesPanel){
        this.tradesPanel=tradesPanel;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        int selectedRow=tradesPanel.myGTable.getSelectedRow();
        // The record is found through the sorter's row key for the selected view row, not by its
        // position in the model.
        Map rec=((RecordTableModel)tradesPanel.myGTable.getModel()).getRecordByKey(tradesPanel.myGTable.getSorter().getRowKey(selectedRow));
        String marketId=(String)rec.get("MarketId");
        String contractNumber=(String)rec.get("ContractNumber");
        String isinCode=(String)rec.get("ISINCode");
        String side=(String)rec.get("Side");
        String contractDate=(String)rec.get("ContractDate");
        String abiCode=(String)rec.get("AbiCode");

        ((ContractTransfersToolFrame)tradesPanel.getParentWindow()).selectContract(marketId,contractNumber,isinCode,side,contractDate);
        tradesPanel.getParentWindow().getApplicationFrame().openContract(marketId,contractNumber,isinCode,side,contractDate,abiCode);

    }
}
