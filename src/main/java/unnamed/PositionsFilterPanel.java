/*
 * Builds the positions filter: a market combo filled from DataStorage, a HOUSE/CLIENT account type
 * combo and a position type combo, plus the inherited Refresh button. buildControls creates the
 * controls with nothing selected and Refresh disabled. reset, which needs buildControls to have
 * run first, loads the markets and preselects a market and the position type. Each combo has a
 * change listener that enables Refresh only while all three have a selection, and
 * RefreshActionListener turns the selections into the filter map.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Positions Tool filter panel.
 */
public class PositionsFilterPanel
    extends AbstractFilterPanel {

    private JLabel marketIdLabel;
    private JLabel accTypeLabel;
    private JLabel typePosLabel;

    // filters
    JComboBox marketIdComboBox;
    /**
     * Package-visible so the change listeners and RefreshActionListener can read the filter combos
     * directly.
     */
    JComboBox accTypeComboBox;
    JComboBox typePosComboBox;

    public PositionsFilterPanel(ToolContainer toolContainer) {
        super(toolContainer);
    }

    @Override
    public String getMarketId() {
        // Returns the id of a MarketItem selection, or the selection itself when it is a String;
        // with nothing selected the cast of null yields null.
        if (this.marketIdComboBox.getSelectedItem() instanceof MarketItem) {
            return ((MarketItem) this.marketIdComboBox.getSelectedItem()).getId();
        } else {
            return (String) this.marketIdComboBox.getSelectedItem();
        }
    }

    @Override
    protected ActionListener createRefreshListener() {
        return new RefreshActionListener(this);
    }


    /**
     * Builds the panel filter.
     */
    @Override
    protected void buildControls() {
        marketIdLabel = new JLabel(LocalizationUtil.getString(
            this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "MARKET"));
        accTypeLabel = new JLabel(LocalizationUtil.getString(
            this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "ACCOUNT_TYPE"));
        typePosLabel = new JLabel(LocalizationUtil.getString(
            this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "POSITION_PANEL_TYPEPOS_LABEL"));


        // cmb market
        this.marketIdComboBox = new JComboBox();
        // The market combo starts with no items; reset fills it.
        this.marketIdComboBox.setRenderer(new MarketCellRenderer());
        this.marketIdComboBox.setSelectedItem(null);
        this.marketIdComboBox.addActionListener(new MarketChangeListener(this));

        // cmb type account
        Vector v = new Vector();
        v.add(LocalizationUtil.getString(this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(), "HOUSE"));
        v.add(LocalizationUtil.getString(this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(), "CLIENT"));
        accTypeComboBox = new JComboBox(v);
        // A combo built from a Vector selects its first entry, so this call is what leaves the
        // account type unselected.
        this.accTypeComboBox.setSelectedItem(null);
        this.accTypeComboBox.addActionListener(new AccountTypeChangeListener(this));

        // cmb typepos
        Vector vector = new Vector();
        vector.add(LocalizationUtil.getString(
            this.toolPanel.getToolWindow().getApplicationFrame().getContext().getLanguage(),
            "POSITION_PANEL_ORDINARY_POSTYPE"));

        this.typePosComboBox = new JComboBox(vector);
        // Only the ordinary position type is offered; its selection is cleared here and reset
        // picks index 0.
        this.typePosComboBox.setSelectedItem(null);
        this.typePosComboBox.addActionListener(new TypePosChangeListener(this));

        // Refresh stays disabled until a combo listener sees all three selections.
        this.refreshButton.setEnabled(false);
        this.add(this.marketIdLabel);
        this.add(this.marketIdComboBox);
        this.add(this.accTypeLabel);
        this.add(this.accTypeComboBox);
        this.add(this.typePosLabel);
        this.add(this.typePosComboBox);
    }

    /**
     * Copies the markets into a Vector in the iteration order of DataStorage's collection.
     */
    private Vector loadMarkets() {
        Collection markets = DataStorage.getInstance().getMarkets();

        Vector vector = new Vector();
        for (Iterator iterator = markets.iterator(); iterator.hasNext(); ) {
            vector.add(iterator.next());
        }
        return vector;
    }

    /**
     * Enables the panel.
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        this.refreshButton.setEnabled(enabled);
        this.marketIdComboBox.setEnabled(enabled);
        this.accTypeComboBox.setEnabled(enabled);
        this.typePosComboBox.setEnabled(enabled);
    }

    /**
     * Enables filter.
     */
    public void setFilterEnabled(boolean enabled) {
        // Unlike setControlsEnabled, leaves the Refresh button's state unchanged.
        this.marketIdComboBox.setEnabled(enabled);
        this.accTypeComboBox.setEnabled(enabled);
        this.typePosComboBox.setEnabled(enabled);
    }

    /***
     *  Check all filter has selected.
     */
    public boolean hasAllSelections() {
        // Same three-way test the combo listeners use to decide whether Refresh is enabled.
        if (marketIdComboBox.getSelectedItem() != null
            && accTypeComboBox.getSelectedItem() != null
            && this.typePosComboBox.getSelectedItem() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refresh filter panel state.
     */
    @Override
    public void reset() {

        // loads in comboxes a list of markets code
        Vector marketVector = loadMarkets();
        // The cast holds because the no-argument JComboBox constructor creates a
        // DefaultComboBoxModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) this.marketIdComboBox.getModel();
        model.removeAllElements();

        Iterator i = marketVector.iterator();
        for (; i.hasNext(); ) {
            // Adding the first element to the emptied model also selects it, before the search
            // below runs.
            model.addElement(i.next());
        }

        // searching for the selected market
        boolean found = false;
        // The loop does not stop at a match, so if two markets share the stored id the last one
        // stays selected; every item is cast to MarketItem, so each loaded market must be one.
        for (int index = 0; index < this.marketIdComboBox.getItemCount(); index++) {
            if (((MarketItem) this.marketIdComboBox.getItemAt(
                index)).getId().equals(DataStorage.getInstance().getMarketId())) {
                this.marketIdComboBox.setSelectedItem(
                    this.marketIdComboBox.getItemAt(index));
                found = true;
            }
        }

        // Falls back to the first market; with no markets loaded getItemAt(0) is null and the
        // selection is cleared.
        if (!found) {
            this.marketIdComboBox.setSelectedItem(this.marketIdComboBox.
                getItemAt(0));
        }

        // Account type is cleared on every reset, so hasAllSelections is false and the listeners
        // keep Refresh off until the user picks one.
        this.accTypeComboBox.setSelectedIndex(-1);

        // Index 0 is the ordinary position type, the combo's only entry.
        this.typePosComboBox.setSelectedIndex(0);

    }
}
