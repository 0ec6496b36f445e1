/*
 * Filter panel that picks the market, account type and trade side for a trade query and sends that
 * query to the controller. buildControls creates the combo boxes and wires the two enabling
 * listeners, and the constructor then sets the starting enabled state from the tool panel's date.
 * reset fills the market list, and refresh turns the selections into request codes. A date equal
 * to today switches to the intraday case, where account type and side are disabled and not sent,
 * and only market and date are needed.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.gui.util.DateUtil;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class TradeSelectionPanel extends AbstractFilterPanel {
	/**
	 * Start and end of the time window that refresh passes with every intraday request.
	 */
	private String startTime = "000000";
	private String endTime = "240000";

	private JLabel marketIdLabel;
	private JLabel accTypeLabel;
	private JLabel tradeSideLabel;

	/**
	 * Package-visible so the date and field listeners can read their selections.
	 */
	JComboBox marketIdComboBox;
	JComboBox accTypeComboBox;
	JComboBox tradeSideComboBox;

	private FieldChangeListener fieldListener;
	private DateChangeListener dateListener;

	/**
	 * The body uses the controls created in buildControls, so those must already exist when super
	 * returns.
	 */
	public TradeSelectionPanel(TradeToolWindow toolWindow) {
		super(toolWindow);
		// if current date is today suppress accType and tradeSide fields and active only
		// 'refresh' button
		if (DateUtil.compareDays(toolPanel.getDate(), ClearingCalendar.today) == 0) {
			accTypeLabel.setEnabled(false);
			accTypeComboBox.setEnabled(false);
			tradeSideLabel.setEnabled(false);
			tradeSideComboBox.setEnabled(false);
			accTypeComboBox.removeActionListener(fieldListener);
			accTypeComboBox.setSelectedIndex(-1);
			accTypeComboBox.addActionListener(fieldListener);
			tradeSideComboBox.removeActionListener(fieldListener);
			tradeSideComboBox.setSelectedIndex(-1);
			tradeSideComboBox.addActionListener(fieldListener);
			refreshButton.setEnabled(true);
		} else if (toolPanel.getDate() != null) {
			accTypeLabel.setEnabled(true);
			accTypeComboBox.setEnabled(true);
			tradeSideLabel.setEnabled(true);
			tradeSideComboBox.setEnabled(true);
			if (marketIdComboBox.getSelectedItem() != null && accTypeComboBox.getSelectedItem() != null
					&& tradeSideComboBox.getSelectedItem() != null)
				refreshButton.setEnabled(true);
			else
				refreshButton.setEnabled(false);
		} else
			refreshButton.setEnabled(false);
	}

	@Override
	protected void buildControls() {
		// Both listeners are created before any combo box because each box registers one of them
		// as it is built.
		fieldListener = new FieldChangeListener(this);
		dateListener = new DateChangeListener(this);
		refreshButton.setEnabled(false);

		marketIdLabel = new JLabel(LocalizationUtil.getString(toolPanel.getLanguage(), "MARKET"));
		marketIdComboBox = new JComboBox();
		marketIdComboBox.setRenderer(new MarketCellRenderer()); // custom cell renderer
		marketIdComboBox.setSelectedItem(null);
		// The market box uses the date-aware rule, while the two boxes below use the rule that
		// requires every field.
		marketIdComboBox.addActionListener(dateListener);

		Vector accTypeComboBoxValues = new Vector();
		accTypeComboBoxValues.add(LocalizationUtil.getString(toolPanel.getLanguage(), "HOUSE"));
		accTypeComboBoxValues.add(LocalizationUtil.getString(toolPanel.getLanguage(), "CLIENT"));
		accTypeLabel = new JLabel(LocalizationUtil.getString(toolPanel.getLanguage(), "ACCOUNT_TYPE"));
		accTypeComboBox = new JComboBox(accTypeComboBoxValues);
		// Each box starts with nothing selected, so refresh stays disabled until the user picks
		// values.
		accTypeComboBox.setSelectedItem(null);
		accTypeComboBox.addActionListener(fieldListener);

		Vector tradeSideComboboxValues = new Vector();
		tradeSideComboboxValues.add(LocalizationUtil.getString(toolPanel.getLanguage(), "TRADESIDE_COMBOBOX_BUY"));
		tradeSideComboboxValues.add(LocalizationUtil.getString(toolPanel.getLanguage(), "TRADESIDE_COMBOBOX_SELL"));
		tradeSideLabel = new JLabel(LocalizationUtil.getString(toolPanel.getLanguage(), "TRANSFER_PANEL_TRADESIDE_LABEL"));
		tradeSideComboBox = new JComboBox(tradeSideComboboxValues);
		tradeSideComboBox.setSelectedItem(null);
		tradeSideComboBox.addActionListener(fieldListener);

		add(marketIdLabel);
		add(marketIdComboBox);
		add(accTypeLabel);
		add(accTypeComboBox);
		add(tradeSideLabel);
		add(tradeSideComboBox);
	}

	/**
	 * Copies the stored markets into a Vector in the collection's iteration order, for reset to
	 * load into the combo model.
	 */
	private Vector loadMarkets() {
		Collection markets = DataStorage.getInstance().getMarkets();
		Vector result = new Vector();
		for (Iterator it = markets.iterator(); it.hasNext();) {
			result.add(it.next());
		}
		return result;
	}

	@Override
	protected ActionListener createRefreshListener() {
		return new RefreshEventListener(this);
	}

	public void refresh() {
		Date date = toolPanel.getDate();
		int compare = DateUtil.compareDays(date, ClearingCalendar.today);
		// On a false isInputValid the method returns before clearing results or sending anything.
		if (!isInputValid()) {
			return;
		}
		// The selection must be a MarketItem here, whereas getMarketId also accepts a plain
		// string.
		String marketId = ((MarketItem) marketIdComboBox.getSelectedItem()).getId();
		String accType = null;
		String tradeSide = null;
		// the fields are disabled when the date is today, then they are not sent
		if (accTypeComboBox.isEnabled()) {
			// fill the field accordingly to it's current value
			if (accTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(toolPanel.getLanguage(), "HOUSE"))) {
				// Matching compares the shown text with the localized HOUSE label, so the box must
				// hold labels in the same language; any other value maps to C.
				accType = "P";
			} else
				accType = "C";
		}
		// the same as above
		if (tradeSideComboBox.isEnabled()) {
			// The localized buy label maps to B and anything else to S. Example: another day with
			// HOUSE and SELL sends accType P and tradeSide S; for today both stay null.
			if (tradeSideComboBox.getSelectedItem().equals(
					LocalizationUtil.getString(toolPanel.getLanguage(), "TRADESIDE_COMBOBOX_BUY"))) {
				tradeSide = "B";
			} else
				tradeSide = "S";
		}
		// Earlier results are cleared before the new request is sent.
		toolPanel.clearResults();
		// Today goes to the intraday request with the fixed time window and no account type or
		// side, while any other day goes to requestTrades with the codes built above. Both calls
		// receive the date formatted by ClearingCalendar, and the filters are switched off
		// afterwards.
		if (compare == 0) // if(date==today)
			toolPanel.getMainFrame().getController().requestIntradayTrades(marketId, startTime, endTime,
					ClearingCalendar.format(toolPanel.getDate()));
		else
			toolPanel.getMainFrame().getController().requestTrades(date, marketId, accType, tradeSide,
					ClearingCalendar.format(toolPanel.getDate()));
		((TradeToolWindow) toolPanel).setFiltersEnabled(false);
	}

	/**
	 * Used for today's date: turns off account type and side together with their labels, and
	 * enables refresh because market and date are then enough.
	 */
	public void disableAccTypeAndSide() {
		accTypeLabel.setEnabled(false);
		accTypeComboBox.setEnabled(false);
		tradeSideLabel.setEnabled(false);
		tradeSideComboBox.setEnabled(false);
		refreshButton.setEnabled(true);
	}

	@Override
	public String getMarketId() {
		// A MarketItem yields its id; anything else is cast to String, so an empty selection
		// yields null.
		if (marketIdComboBox.getSelectedItem() instanceof MarketItem) {
			return ((MarketItem) marketIdComboBox.getSelectedItem()).getId();
		}
		return (String) marketIdComboBox.getSelectedItem();
	}

	// returns B - buy, S - sell
	public String getTradeSideCode() {
		// Returns null unless all three boxes have a selection, so on today's cleared boxes this
		// gives null.
		if (!hasAllSelections()) {
			return null;
		}
		String result = null;
		if (tradeSideComboBox.getSelectedItem().equals(LocalizationUtil.getString(toolPanel.getLanguage(), "TRADESIDE_COMBOBOX_BUY")))
			result = "B";
		else
			result = "S";
		return result;
	}

	// returns P - house, C - clients
	public String getAccTypeCode() {
		// Same guard as getTradeSideCode; the localized HOUSE text gives P and anything else gives
		// C.
		if (!hasAllSelections()) {
			return null;
		}
		String result = null;
		if (accTypeComboBox.getSelectedItem().equals(LocalizationUtil.getString(toolPanel.getLanguage(), "HOUSE")))
			result = "P";
		else
			result = "C";
		return result;
	}

	public Date getTradeDate() {
		return toolPanel.getDate();
	}

	/**
	 * Enable or disable TradeSide and Acc type combo boxes
	 */
	@Override
	protected void setTypeSideEnabled(boolean b) {
		accTypeComboBox.setEnabled(b);
		tradeSideComboBox.setEnabled(b);
	}

	/**
	 * Enable or disable fields
	 */
	public void setFieldsEnabled(boolean b) {
		boolean isDateToday = false;
		// when enabling for today's date, account type and side stay disabled
		if (b && DateUtil.compareDays(toolPanel.getDate(), ClearingCalendar.today) == 0) {
			disableAccTypeAndSide();
			isDateToday = true;
		}
		// Outside the today case both combos follow b; their labels are not changed here.
		if (!isDateToday) {
			accTypeComboBox.setEnabled(b);
			tradeSideComboBox.setEnabled(b);
		}
	}

	// returns if a selection has been made on all combo-boxes
	public boolean hasAllSelections() {
		// The date is not checked here, unlike in the two enabling listeners.
		return marketIdComboBox.getSelectedItem() != null && accTypeComboBox.getSelectedItem() != null
				&& tradeSideComboBox.getSelectedItem() != null;
	}

	@Override
	public void reset() {
		// Markets are reloaded from storage on each call, replacing every item in the combo model.
		Vector markets = loadMarkets();
		DefaultComboBoxModel model = (DefaultComboBoxModel) marketIdComboBox.getModel();
		model.removeAllElements();
		for (Iterator it = markets.iterator(); it.hasNext();) {
			model.addElement(it.next());
		}
		boolean isElementFound = false;
		// The loop does not stop at a match, so if two markets share the default id the later one
		// ends up selected.
		for (int i = 0; i < marketIdComboBox.getItemCount(); i++) {
			if (((MarketItem) marketIdComboBox.getItemAt(i)).getId().equals(
					DataStorage.getInstance().getDefaultMarketId())) {
				marketIdComboBox.setSelectedItem(marketIdComboBox.getItemAt(i));
				isElementFound = true;
			}
		}
		// With no match the first market is chosen; for an empty list getItemAt returns null and
		// nothing is selected.
		if (!isElementFound) {
			marketIdComboBox.setSelectedItem(marketIdComboBox.getItemAt(0));
		}
		// Account type and side are cleared on every reset.
		accTypeComboBox.setSelectedIndex(-1);
		tradeSideComboBox.setSelectedIndex(-1);
	}

	@Override
	public void updateEnabledState(boolean b) {
		// With all selections made, the whole set of controls follows b; otherwise only the fields
		// do, which keeps the today rule of setFieldsEnabled.
		if (hasAllSelections()) {
			setControlsEnabled(b);
		} else {
			setFieldsEnabled(b);
		}
	}
}
