/*
 * Swing form for an exercise request, laid out as label and control pairs in a two-column grid.
 * Every list comes from the option rows (non-empty PutCall) of the shared SubscribePositions data.
 * When the market, maturity, member or sub-account changes, updateState reloads the lists through
 * loadLists and subscribes to a newly chosen market; ExerciseRequestTool then adds the answer's
 * rows and calls reload. buildPanel must run before clear or updateState, since it creates the
 * editor, dialog and buttons they use.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.LimitedTextDocument;
import unnamed.LocalizationUtil;
import unnamed.MarketItem;
import unnamed.SortedComboModel;

/**
 * The exercise request form. Its lists (members, maturities, sub-accounts, series with their
 * in-the-money amounts, call and put series) come from the option positions of the
 * SubscribePositions component; the maturity of a series is its ExpirationDate.
 */
public class ExerciseRequestPanel extends JPanel {

    final ExerciseRequestToolFrame owner;
    final String toolId;
    /** False while the panel itself fills or selects its controls. */
    boolean listenersOn;

    JComboBox marketIdComboBox = new JComboBox();
    JComboBox abiCodeComboBox = new JComboBox();
    JComboBox maturityComboBox = new JComboBox();
    SortedComboModel subAccountComboModel = new SortedComboModel();
    JComboBox subAccountComboBox = new JComboBox(subAccountComboModel);
    SortedComboModel seriesComboModel = new SortedComboModel();
    JComboBox seriesComboBox = new JComboBox(seriesComboModel);
    /**
     * Editable editor of the series combo; in series mode updateState reads the ISIN from its
     * current item.
     */
    AutoCompleteEditor seriesEditor;
    JTextField isinEditModeTxtField = new JTextField(12);
    JCheckBox modeToggle;
    JButton serieInfoButton;
    JComboBox exTypeComboBox;
    /**
     * Starts with the limit of 4 for early exercise, the first exercise type; updateQuantity
     * replaces the document when the type changes.
     */
    JTextField qtyTextField = new JTextField(new LimitedTextDocument(4), "", 6);
    JTextField infoTextField = new JTextField(12);
    JButton submitButton;
    /**
     * A single space keeps the label's row height when there is no outcome; clear puts it back.
     */
    JLabel outcomeLabel = new JLabel(" ");
    /** ISIN of each series in the list to its in-the-money amount. */
    Map isinItmaMap = new HashMap();
    SerieInfoDialog serieInfoDialog;

    private boolean seriesMode = true;
    /** The market whose lists are loaded, and market\maturity\member\sub-account\ of the series list. */
    private String listsMarket;
    /**
     * Compared in updateState with seriesKey() to see whether the maturity, member or sub-account
     * changed since the last loadLists.
     */
    private String seriesKey;

    ExerciseRequestPanel(ExerciseRequestToolFrame owner) {
        // Zero rows means as many as needed; each pair of add calls fills one row, left cell then
        // right cell, so the order of adds in buildPanel is the layout.
        super(new GridLayout(0, 2, 4, 4));
        this.owner = owner;
        this.toolId = owner.getTool().getName();
    }

    void buildPanel() {
        String lang = owner.getTool().getConfig().getLanguage();
        seriesEditor = new AutoCompleteEditor(this, seriesComboBox);
        seriesComboBox.setEditor(seriesEditor);
        seriesComboBox.setEditable(true);
        seriesEditor.getEditor().addKeyListener(new KeyReleaseListener(this));
        isinEditModeTxtField.setVisible(false);
        modeToggle = new JCheckBox(LocalizationUtil.getString(lang, "ISIN_CODE"));
        serieInfoButton = new JButton(LocalizationUtil.getString(lang, "SERIES_INFO"));
        exTypeComboBox = new JComboBox(new String[] {LocalizationUtil.getString(lang, "EARLY_EXERCISE_ITEM"),
                LocalizationUtil.getString(lang, "EXERCISE_BY_EXCEPTION_ITEM")});
        submitButton = new JButton(LocalizationUtil.getString(lang, "SUBMIT"));

        ComboChangeListener comboListener = new ComboChangeListener(this);
        marketIdComboBox.addItemListener(comboListener);
        maturityComboBox.addItemListener(comboListener);
        subAccountComboBox.addItemListener(comboListener);
        seriesComboBox.addItemListener(comboListener);
        abiCodeComboBox.addItemListener(new AbiCodeChangeListener(this));
        exTypeComboBox.addItemListener(new ItemChangeListener(this));
        qtyTextField.addKeyListener(new QtyKeyListener(this));
        isinEditModeTxtField.addKeyListener(new KeyReleaseListener(this));
        modeToggle.addItemListener(new ToggleStateListener(this));
        serieInfoButton.addActionListener(new ShowSerieInfoListener(this));
        submitButton.addActionListener(new SubmitRequestListener(this));

        JPanel series = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        series.add(seriesComboBox);
        series.add(isinEditModeTxtField);
        String[] labels = {"MARKET", "ABI_CODE", "EXPIRATION_DATE", "SUB_ACCOUNT", "SERIES_NAME"};
        addRows(lang, labels, new JComponent[] {marketIdComboBox, abiCodeComboBox,
                maturityComboBox, subAccountComboBox, series});
        add(modeToggle);
        add(serieInfoButton);
        addRows(lang, new String[] {"EXERCISE_TYPE", "QUANTITY", "ADDITIONAL_INFO"},
                new JComponent[] {exTypeComboBox, qtyTextField, infoTextField});
        // The empty label pads the left cell so Submit sits in the control column.
        add(new JLabel());
        add(submitButton);
        // The outcome goes to the frame's south edge, outside this grid, so a long message gets a
        // full-width row.
        owner.getContentPane().add(outcomeLabel, BorderLayout.SOUTH);
        serieInfoDialog = new SerieInfoDialog(owner, LocalizationUtil.getString(lang, "SERIES_INFO"));
    }

    private void addRows(String lang, String[] labels, JComponent[] controls) {
        for (int i = 0; i < labels.length; i++) {
            add(new JLabel(LocalizationUtil.getString(lang, labels[i])));
            add(controls[i]);
        }
    }

    /** Empties the form on the default market, in series mode with early exercise. */
    void clear() {
        listenersOn = false;
        // A null listsMarket makes the next updateState treat the market as new, reloading the
        // lists and subscribing again.
        listsMarket = null;
        marketIdComboBox.setModel(new DefaultComboBoxModel(DataStorage.getInstance().getMarkets()));
        selectMarket(DataStorage.getInstance().getMarketId());
        abiCodeComboBox.setSelectedItem("");
        maturityComboBox.setSelectedItem("");
        subAccountComboModel.setSelectedItem("");
        seriesComboModel.setSelectedItem(null);
        exTypeComboBox.setSelectedIndex(0);
        // A fresh document with limit 4 both empties the quantity and matches exercise type index
        // 0 chosen above.
        qtyTextField.setDocument(new LimitedTextDocument(4));
        infoTextField.setText("");
        isinEditModeTxtField.setText("");
        modeToggle.setSelected(false);
        serieInfoDialog.clear();
        outcomeLabel.setText(" ");
        listenersOn = true;
        // Runs with listenersOn back on: setSeriesMode ends in updateState, which does the first
        // load of the lists and the subscription for the default market.
        onItemDeselected();
    }

    /**
     * Fills the form with a position and its series (the maturity is the series' own).
     */
    public void fill(String marketId, String memberId, String subAccount, String isin) {
        // The maturity is looked up in the data before any selection changes: rows with this
        // member, sub-account and ISIN in any maturity; the first match's ExpirationDate is used,
        // "" if there is none.
        List found = rows(marketId, "", memberId, isin, subAccount);
        selectMarket(marketId);
        abiCodeComboBox.setSelectedItem(memberId);
        maturityComboBox.setSelectedItem(found.isEmpty() ? "" : ((Map) found.get(0)).get("ExpirationDate"));
        subAccountComboBox.setSelectedItem(subAccount);
        seriesComboBox.setSelectedItem(isin);
    }

    private void selectMarket(String marketId) {
        // No break: if several items carry the id the last one is selected; with no match the
        // selection stays as it was.
        for (int i = 0; i < marketIdComboBox.getItemCount(); i++) {
            if (((MarketItem) marketIdComboBox.getItemAt(i)).getId().equals(marketId)) {
                marketIdComboBox.setSelectedIndex(i);
            }
        }
    }

    String getMarketId() {
        Object market = marketIdComboBox.getSelectedItem();
        return market == null ? "" : ((MarketItem) market).getId();
    }

    /** @return the selected maturity, the series' ExpirationDate (yyyyMMdd), "" if none */
    String getMaturity() {
        return text(maturityComboBox.getSelectedItem());
    }

    private static String text(Object item) {
        return item == null ? "" : item.toString();
    }

    /** Loads the sub-accounts of the member's positions (of the maturity and series, each "" for all). */
    void loadSubAccounts(String marketId, String memberId, String maturity, String isin) {
        listenersOn = false;
        subAccountComboModel.setItems(distinct(rows(marketId, maturity, memberId, isin, ""), "SubAccount"));
        listenersOn = true;
        updateState();
    }

    /** Reloads the lists from the positions, keeping the selections still there. */
    public void reload() {
        loadLists();
        updateState();
    }

    /**
     * Loads the lists when the market (then asking for its positions), the maturity, the member or
     * the sub-account changed; then enables Submit and the series info button.
     */
    void updateState() {
        String market = getMarketId();
        // listsMarket holds the market of the last load; a different market, or a different
        // market\maturity\member\sub-account key, triggers loadLists.
        boolean newMarket = !market.equals(listsMarket);
        if (newMarket || !seriesKey().equals(seriesKey)) {
            listsMarket = market;
            loadLists();
        }
        // In series mode the ISIN is the editor's current item; in ISIN mode it is the raw field
        // text.
        String isin = seriesMode ? text(seriesEditor.getItem()) : isinEditModeTxtField.getText();
        // Submit needs a market and a member. In series mode the ISIN must be a key of
        // isinItmaMap, one of the loaded series, so a partly typed ISIN keeps it off; in ISIN mode
        // any non-empty text will do.
        submitButton.setEnabled(!market.equals("") && !text(abiCodeComboBox.getSelectedItem()).equals("")
                && (seriesMode ? isinItmaMap.containsKey(isin) : isin.length() > 0));
        serieInfoButton.setEnabled(seriesMode && seriesComboModel.getSize() > 0);
        // Only on a newly chosen, non-empty market, and after listsMarket was updated, so later
        // calls for the same market don't subscribe again.
        if (newMarket && !market.equals("")) {
            ((ExerciseRequestTool) owner.getTool()).subscribe(market);
        }
    }

    private String seriesKey() {
        // A backslash follows each part and empty parts are kept: market X, member 01, no maturity
        // and no sub-account give X\\01\\.
        return getMarketId() + "\\" + getMaturity() + "\\" + text(abiCodeComboBox.getSelectedItem()) + "\\"
                + text(subAccountComboModel.getSelectedItem()) + "\\";
    }

    private void loadLists() {
        // Saves the caller's flag and restores it at the end, so a load inside clear or
        // loadSubAccounts leaves listeners off until that caller turns them on.
        boolean on = listenersOn;
        listenersOn = false;
        String market = getMarketId();
        List marketRows = rows(market, "", "", "", "");
        refill(abiCodeComboBox, distinct(marketRows, "AbiCode"));
        refill(maturityComboBox, distinct(marketRows, "ExpirationDate"));
        String maturity = getMaturity();
        String member = text(abiCodeComboBox.getSelectedItem());
        // With no member selected there are no sub-accounts; otherwise the list holds the member's
        // sub-accounts within the selected maturity, or within all maturities when it is "".
        subAccountComboModel.setItems(member.equals("") ? new ArrayList()
                : distinct(rows(market, maturity, member, "", ""), "SubAccount"));
        // A sub-account no longer in the list falls back to "", which rows() treats as every
        // sub-account.
        if (!subAccountComboModel.getItems().contains(subAccountComboModel.getSelectedItem())) {
            subAccountComboModel.setSelectedItem("");
        }
        String account = text(subAccountComboModel.getSelectedItem());
        // Recorded after the lists settle, so the next updateState sees the same key and does not
        // reload again.
        seriesKey = seriesKey();

        Map series = new LinkedHashMap();
        List calls = new ArrayList();
        List puts = new ArrayList();
        isinItmaMap.clear();
        // One entry per ISIN. A series held in several sub-accounts is classed by its first row,
        // as a call when PutCall is C and as a put otherwise, while isinItmaMap ends with the last
        // row's in-the-money amount.
        for (Iterator it = rows(market, maturity, member, "", account).iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            if (series.put(row.get("ISINCode"), row) == null) {
                ("C".equals(row.get("PutCall")) ? calls : puts).add(row);
            }
            isinItmaMap.put(row.get("ISINCode"), row.get("InTheMoneyAmount"));
        }
        seriesComboModel.setItems(series.keySet());
        if (!series.containsKey(seriesComboModel.getSelectedItem())) {
            seriesComboModel.setSelectedItem(null);
        }
        serieInfoDialog.setSeriesData(calls, puts);
        listenersOn = on;
    }

    /** Puts "" (none) and the items in the combo, keeping its selection when still there. */
    private static void refill(JComboBox combo, List items) {
        Object selected = combo.getSelectedItem();
        // The leading "" is the none entry; the caller's list is changed in place.
        items.add(0, "");
        combo.setModel(new DefaultComboBoxModel(new Vector(items)));
        // text() turns the old selection into a String. If that value is gone, the uneditable
        // combo keeps the new model's first item, the leading "".
        combo.setSelectedItem(text(selected));
    }

    /** The option positions of the component that match each part not "" of market\maturity\member\isin\account\. */
    private static List rows(String market, String maturity, String member, String isin, String account) {
        String[] fields = {"MarketId", "ExpirationDate", "AbiCode", "ISINCode", "SubAccount"};
        String[] wanted = {market, maturity, member, isin, account};
        GTableModel positions = DataComponentRegistry.get("SubscribePositions").getData();
        List found = new ArrayList();
        for (int i = 0; i < positions.getRowCount(); i++) {
            Map row = positions.getRowContent(i);
            // Only option rows count: a row with an empty or missing PutCall never matches.
            boolean match = !text(row.get("PutCall")).equals("");
            for (int f = 0; f < fields.length; f++) {
                // Each "" criterion matches anything, and the others need an equal value;
                // rows("X", "", "01", "", "") gives every option row of member 01 on market X.
                match = match && (wanted[f].equals("") || wanted[f].equals(row.get(fields[f])));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    private static List distinct(List rows, String field) {
        // TreeSet drops duplicates and sorts in natural order: AbiCodes 02, 01, 02 give 01, 02.
        TreeSet values = new TreeSet();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            values.add(((Map) it.next()).get(field));
        }
        return new ArrayList(values);
    }

    /** Limits the quantity to 4 digits for early exercise, 6 for exercise by exception. */
    void updateQuantity() {
        int limit = exTypeComboBox.getSelectedIndex() == 0 ? 4 : 6;
        String qty = qtyTextField.getText();
        qtyTextField.setDocument(new LimitedTextDocument(limit));
        // The old text is cut to the new limit before it goes into the new document: 123456
        // becomes 1234 when switching to early exercise.
        qtyTextField.setText(qty.substring(0, Math.min(limit, qty.length())));
        updateState();
    }

    void onKeyReleased() {
        updateState();
    }

    /** ISIN mode: the ISIN field instead of the series combo. */
    void onItemSelected() {
        setSeriesMode(false);
    }

    void onItemDeselected() {
        setSeriesMode(true);
    }

    private void setSeriesMode(boolean mode) {
        seriesMode = mode;
        seriesComboBox.setVisible(mode);
        isinEditModeTxtField.setVisible(!mode);
        revalidate();
        // Re-checks Submit, which reads the ISIN from a different control in each mode.
        updateState();
    }

    boolean isSeriesMode() {
        return seriesMode;
    }

    /** Shows the outcome on its own row below the form, the frame packed to show it whole. */
    public void showOutcome(String text) {
        outcomeLabel.setText(text);
        // pack resizes the frame to its preferred size so the new text fits.
        owner.pack();
    }
}
