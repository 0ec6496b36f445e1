/*
 * Table of the form's call and put series, with OK and Cancel buttons below it. setSeriesData
 * fills it with calls first, then puts. OK copies the selected row's ISIN into the form's series
 * combo through selectCurrentRow and then calls the listener's onAccept.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableModelException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import unnamed.LocalizationUtil;

/**
 * The call and then the put series of the form's positions, one per row; the chosen one goes back
 * into the form's series combo.
 */
public class SerieInfoPanel extends JPanel {

    /**
     * Column 0 must stay ISINCode, since selectCurrentRow and selectSeries read the ISIN from it;
     * HEADERS is matched to these columns by index.
     */
    private static final String[] COLUMNS = {"ISINCode", "SeriesId", "PutCall", "StrikePrice", "InTheMoneyAmount",
        "CurrentLong", "CurrentShort"};
    private static final String[] HEADERS = {"ISIN_CODE", "SERIES_NAME", "PUT_CALL", "STRIKE_PRICE",
        "POSITIONS_TABLE_IN_THE_MONEY_AMOUNT", "LONG", "SHORT"};

    final ExerciseRequestToolFrame owner;
    final SerieInfoListener actionListener;
    final GTableModel model = new GTableModel();
    final JTable table;

    SerieInfoPanel(ExerciseRequestToolFrame owner, Date today, SerieInfoListener listener) {
        super(new BorderLayout());
        this.owner = owner;
        this.actionListener = listener;
        String lang = owner.getTool().getConfig().getLanguage();
        for (int i = 0; i < COLUMNS.length; i++) {
            model.addColumn(COLUMNS[i]);
        }
        table = new JTable(model);
        for (int i = 0; i < HEADERS.length; i++) {
            table.getColumnModel().getColumn(i).setHeaderValue(LocalizationUtil.getString(lang, HEADERS[i]));
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No auto-resize: setSeriesData sizes the columns through fitColumns, and the scroll pane
        // scrolls sideways when they are wider.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setPreferredScrollableViewportSize(new Dimension(640, 160));
        table.addMouseListener(new DoubleClickListener(this));
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton ok = new JButton(LocalizationUtil.getString(lang, "OK"));
        ok.addActionListener(new OkButtonListener(this));
        JButton cancel = new JButton(LocalizationUtil.getString(lang, "CANCEL"));
        cancel.addActionListener(new CancelButtonListener(this));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Puts the selected series into the form. */
    void selectCurrentRow() {
        int row = table.getSelectedRow();
        // With no row selected (-1) the form is left as it is.
        if (row >= 0) {
            owner.getDialogPanel().seriesComboBox.setSelectedItem(model.getValueAt(row, 0));
        }
    }

    void selectSeries(String isin) {
        table.clearSelection();
        // No break, so if an ISIN appears in several rows the last one ends up selected and
        // scrolled into view; with no match nothing stays selected.
        for (int i = 0; i < model.getRowCount(); i++) {
            if (isin.equals(model.getValueAt(i, 0))) {
                table.setRowSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
            }
        }
    }

    void clear() {
        model.clear();
    }

    void setSeriesData(List callSerieList, List putSerieList) {
        // Clears first, so only the lists passed here remain, with the calls above the puts.
        model.clear();
        try {
            for (Iterator it = callSerieList.iterator(); it.hasNext();) {
                model.putRow((Map) it.next());
            }
            for (Iterator it = putSerieList.iterator(); it.hasNext();) {
                model.putRow((Map) it.next());
            }
        } catch (TableModelException e) {
            // a list holds no null row
        }
        // Column widths are refit after each refill to suit the new contents.
        DraggableTable.fitColumns(table);
    }
}
