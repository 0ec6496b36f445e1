/*
 * Window that shows one clearing day's trades above its contract transfers. A date spinner in the
 * north picks the day, and its ProcessingDateListener calls setDate, which passes the day to both
 * the trade window and the records panel so the two lists show the same day. Both lists and the
 * spinner start on ClearingCalendar.today.
 */
package it.brilevik.gatemarket.clearing.tools.contracttransfers;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerDateModel;

import unnamed.ApplicationFrame;
import unnamed.LocalizationUtil;
import unnamed.RecordsPanel;
import unnamed.TradeToolWindow;

/**
 * The window of the trades and transfers tool: the day, its trades above and its contract transfers
 * below.
 */
public class ContractTransfersToolFrame extends ToolFrame {
    /**
     * Package-visible so ProcessingDateListener can read the chosen Date from it.
     */
    final JSpinner dateField;

    final TradeToolWindow trades;

    final RecordsPanel records;

    public ContractTransfersToolFrame(final ApplicationFrame tool) {
        super(tool);
        trades = new TradeToolWindow(this, ClearingCalendar.today);
        records = new RecordsPanel(this, ClearingCalendar.today);
        // No lower or upper bound; the arrows step by one calendar day, keeping the midnight time
        // of the value it started from.
        dateField = new JSpinner(new SpinnerDateModel(ClearingCalendar.today, null, null, Calendar.DAY_OF_MONTH));
        dateField.setEditor(new JSpinner.DateEditor(dateField, "yyyyMMdd"));
        // Added only after the spinner is set up, so the constructor itself never calls setDate;
        // both lists already start on today.
        dateField.addChangeListener(new ProcessingDateListener(this));
        JPanel day = new JPanel(new FlowLayout(FlowLayout.LEFT));
        day.add(new JLabel(LocalizationUtil.getString(tool.getLanguage(), "DATE")));
        day.add(dateField);
        getContentPane().add(day, BorderLayout.NORTH);
        JSplitPane lists = new JSplitPane(JSplitPane.VERTICAL_SPLIT, trades, records);
        // Extra height is shared half and half between the two lists.
        lists.setResizeWeight(0.5);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().setPreferredSize(new Dimension(900, 600));
    }

    /** Shows the trades and the transfers of the day. */
    public void setDate(final Date day) {
        trades.setDate(day);
        records.setDate(day);
    }

    /** Selects the trade's transfers in the transfers list. */
    public void selectContract(final String marketId, final String contractNumber, final String isinCode,
            final String side, final String contractDate) {
        records.selectContract(marketId, contractNumber, side, contractDate);
    }
}
