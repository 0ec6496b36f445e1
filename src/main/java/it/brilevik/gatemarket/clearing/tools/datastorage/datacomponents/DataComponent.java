package it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents;

import it.brilevik.gatemarket.gui.ui.table.GTableModel;

/**
 * The rows of a subscription, keyed MarketId\ExpirationDate\AbiCode\ISINCode\SubAccount\ (the
 * maturity is the series' expiration date). Tools put the rows of each answer into its table model.
 */
public class DataComponent {
    private final GTableModel model = new GTableModel(
            new String[] {"MarketId", "ExpirationDate", "AbiCode", "ISINCode", "SubAccount"});

    public GTableModel getTableModel() {
        return model;
    }

    public GTableModel getData() {
        return model;
    }
}
