/*
 * Sends a tool's requests and routes each answer by pairing it with the oldest request in a FIFO
 * queue. Every send stores the request with its target (trade window, records panel, dialog or
 * none) before handing it to the tool. answer then removes the head of the queue and picks the
 * handling from the request's operation. Trade and transfer lists go to their window or panel, a
 * split result goes to its edit dialog on the Swing thread, a history goes into a message box, and
 * any other operation goes to a dialog row. Because the target is captured at send time,
 * tradeWindow and recordsPanel must be set before the requests that name them are sent.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Sends the trade and transfer requests of a tool and hands each answer to the window or dialog
 * that asked. The answers of a tool's key come back in the order of its requests, so each answer
 * (or refusal) belongs to the oldest request still waiting.
 */
public class MainController {
    private final ApplicationFrame tool;

    /** The requests waiting for their answer, oldest first: each {ServiceMessage, its target}. */
    private final LinkedList pending = new LinkedList();

    TradeToolWindow tradeWindow;

    RecordsPanel recordsPanel;

    /** The dialog whose rows the next per-row requests answer into. */
    BaseDialog rowDialog;

    public MainController(final ApplicationFrame aTool) {
        tool = aTool;
    }

    public ApplicationFrame getSession() {
        return tool;
    }

    private void send(final ServiceMessage request, final Object target) {
        // The pair is queued before the request goes out, so the queue order follows the send
        // order that answers come back in.
        pending.add(new Object[] { request, target });
        tool.sendRequest(request);
    }

    /**
     * Pairs names with values by index; values must be at least as long as names.
     */
    private static ServiceMessage request(final String operation, final String[] names, final String[] values) {
        ServiceMessage request = new ServiceMessage(operation);
        for (int i = 0; i < names.length; i++) {
            request.setParameter(names[i], values[i]);
        }
        return request;
    }

    public void requestIntradayTrades(final String marketId, final String startTime, final String endTime,
            final String date) {
        send(request("IntradayTrades", new String[] { "MarketId", "StartTime", "EndTime", "Date" },
                new String[] { marketId, startTime, endTime, date }), tradeWindow);
    }

    public void requestTrades(final Date day, final String marketId, final String accType, final String side,
            final String date) {
        send(request("Trades", new String[] { "MarketId", "AccountType", "Side", "Date" },
                new String[] { marketId, accType, side, date }), tradeWindow);
    }

    /**
     * @param clientList quantity, client code and client info of each new trade, one after the other
     */
    public void requestTradeSplit(final TradeEditDialog dialog, final String contractNumber, final String limitFlag,
            final String contractDate, final String side, final List clientList) {
        ServiceMessage request = request("TradeSplit", new String[] { "ContractNumber", "ContractDate", "Side",
                "LimitFlag" }, new String[] { contractNumber, contractDate, side, limitFlag });
        // Each new trade takes three entries: a list of 7 gives two rows from entries 0 to 5, and
        // the last entry is left out.
        for (int i = 0; i + 2 < clientList.size(); i += 3) {
            Map row = new HashMap();
            row.put("Quantity", clientList.get(i));
            row.put("ClientCode", clientList.get(i + 1));
            row.put("ClientInfo", clientList.get(i + 2));
            request.addRow(row);
        }
        send(request, dialog);
    }

    public void requestTradeHistory(final Map trade) {
        // No target: the history is shown in a dialog of its own when it arrives.
        send(request("TradeHistory", new String[] { "ContractNumber", "ContractDate" },
                new String[] { (String) trade.get("ContractNumber"), (String) trade.get("ContractDate") }), null);
    }

    public void requestTransfers(final Date day) {
        send(request("Transfers", new String[] { "Date" }, new String[] { ClearingCalendar.format(day) }),
                recordsPanel);
    }

    /** Sends the request of one row; its outcome goes to that row of the dialog (none: shown if refused). */
    public void sendRow(final BaseDialog dialog, final String operation, final String[] names, final String[] values,
            final int row) {
        ServiceMessage request = request(operation, names, values);
        // The row index travels as a parameter and is read back in answerRow to find the dialog
        // row.
        request.setParameter("Row", String.valueOf(row));
        send(request, dialog);
    }

    private void showError(final String message) {
        JOptionPane.showMessageDialog(tool.getFrame(), message, tool.getName(), JOptionPane.ERROR_MESSAGE);
    }

    /** An answer (error null) or a refusal (answer null) of the oldest waiting request. */
    public void answer(final ServiceMessage answer, final Throwable error) {
        // With nothing waiting, an answer has no owner and is dropped; a refusal is still shown.
        if (pending.isEmpty()) {
            if (error != null) {
                showError(error.getMessage());
            }
            return;
        }
        Object[] sent = (Object[]) pending.removeFirst();
        ServiceMessage request = (ServiceMessage) sent[0];
        String op = request.getOperation();
        // A refusal's text is the error's message and an answer's text is its Message parameter;
        // rows is null on refusal.
        String message = error != null ? error.getMessage() : answer.getParameter("Message");
        List rows = error != null ? null : answer.getRows();
        // Matches both IntradayTrades and Trades; on refusal the window still gets setTrades(null)
        // after the error is shown.
        if (op.endsWith("Trades")) {
            if (error != null) {
                showError(message);
            }
            ((TradeToolWindow) sent[1]).setTrades(rows);
        } else if (op.equals("TradeSplit")) {
            TradeEditDialog dialog = (TradeEditDialog) sent[1];
            // Both runnables are queued on the Swing thread in this order, so the progress is
            // hidden before the result is shown.
            SwingUtilities.invokeLater(new HideProgressRunnable(dialog));
            SwingUtilities.invokeLater(new ShowResultRunnable(dialog, message, rows));
        } else if (op.equals("TradeHistory")) {
            if (error != null) {
                showError(message);
                return;
            }
            // Builds a Time/Event table from the rows and shows it, scrolled, in a plain message
            // box titled in the tool's language.
            GTableType table = TradeTables.create(tool.getLanguage(), new String[] { "Time", "Event" });
            TradeTables.fill(table, rows);
            JOptionPane.showMessageDialog(tool.getFrame(), new JScrollPane(table),
                    LocalizationUtil.getString(tool.getLanguage(), "TRADE_HISTORY"), JOptionPane.PLAIN_MESSAGE);
        } else if (op.equals("Transfers")) {
            if (error != null) {
                showError(message);
            }
            ((RecordsPanel) sent[1]).setRecords(rows);
        } else {
            // With no Message parameter, a success reads "OK".
            answerRow(request, sent[1], error == null, message != null ? message : "OK", rows);
        }
    }

    private void answerRow(final ServiceMessage request, final Object target, final boolean ok, final String text,
            final List rows) {
        // A dialog target gets the outcome on the row named by the request; with no dialog, only a
        // refusal is shown.
        if (target instanceof BaseDialog) {
            ((BaseDialog) target).update(ok, text, Integer.parseInt(request.getParameter("Row")));
        } else if (!ok) {
            showError(text);
        }
        // A successful operation whose name ends in Change sends each returned row to the trade
        // window as an updated trade; one ending in Transfer reloads the records panel.
        if (ok && request.getOperation().endsWith("Change") && tradeWindow != null) {
            for (Iterator i = rows.iterator(); i.hasNext();) {
                tradeWindow.updateTrade((Map) i.next());
            }
        }
        if (ok && request.getOperation().endsWith("Transfer") && recordsPanel != null) {
            recordsPanel.reload();
        }
    }
}
