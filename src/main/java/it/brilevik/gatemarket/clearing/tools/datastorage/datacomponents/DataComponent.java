package it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents;

import it.brilevik.gatemarket.gui.ui.table.GTableModel;

/**
 * The rows of a subscription, keyed MarketId\ExpirationDate\AbiCode\ISINCode\SubAccount\ (the
 * maturity is the series' expiration date). getData() holds every row that an answer brought;
 * getTableModel() holds the rows that the positions grid's filter let through.
 */
public class DataComponent {
    private static final String[] KEY = {"MarketId", "ExpirationDate", "AbiCode", "ISINCode", "SubAccount"};

    private final GTableModel model = new GTableModel(KEY);

    private final GTableModel data = new GTableModel(KEY);

    public GTableModel getTableModel() {
        return model;
    }

    public GTableModel getData() {
        return data;
    }
}
