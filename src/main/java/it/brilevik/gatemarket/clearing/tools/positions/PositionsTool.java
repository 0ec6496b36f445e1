/*
 * Positions tool: builds a window with the filter panel on top and the positions panel under it,
 * sends position subscriptions and per-row rectification requests, and routes each reply back.
 * Every request goes into a FIFO queue as it is sent, and each answer or refusal removes the
 * oldest one. Answers add their rows to the shared SubscribePositions data and notify the
 * positions panel row by row; then, by operation, they re-enable the filter, show a message or
 * update a dialog row. A refusal of a request carrying Row goes to that dialog row only; other
 * refusals reach the inherited error handling.
 */
package it.brilevik.gatemarket.clearing.tools.positions;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.gui.ui.table.TableModelException;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import unnamed.ApplicationFrame;
import unnamed.LocalizationUtil;
import unnamed.ParentWindow;
import unnamed.PositionsFilterPanel;
import unnamed.PositionsPanel;
import unnamed.ServiceMessage;
import unnamed.ToolContainer;

/**
 * The positions tool: its window holds the filter panel above the positions panel. The answers
 * come back in the order of the requests, so each answer or refusal goes to the request sent
 * first; a per-row request carries its dialog row as the parameter Row.
 */
public class PositionsTool extends ApplicationFrame implements ToolContainer {
    /**
     * Requests sent and not yet answered, oldest first; only sendRequest adds to it and only
     * nextPending removes from it.
     */
    private final List pending = new ArrayList();

    PositionsFilterPanel filterPanel;

    PositionsPanel panel;

    public PositionsTool() {
        super(LocalizationUtil.getString("POSITIONS_TAB_TITLE"));
    }

    protected ToolFrame createFrame() {
        // The inherited frame field is set here because the positions panel is built on it and
        // getToolWindow returns it.
        frame = new ToolFrame(this);
        filterPanel = new PositionsFilterPanel(this);
        panel = new PositionsPanel(frame, getDate());
        panel.setMarketContext(filterPanel);
        frame.getContentPane().add(filterPanel, BorderLayout.NORTH);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        // Reset last, once both panels are in the window.
        filterPanel.reset();
        return frame;
    }

    public ParentWindow getToolWindow() {
        return frame;
    }

    public ApplicationFrame getMainFrame() {
        return this;
    }

    public Date getDate() {
        return ClearingCalendar.today;
    }

    public void clearResults() {
        // Clears only the grid's filtered rows; the component's data, with every answered row, is
        // kept.
        DataComponentRegistry.getComponent("SubscribePositions").getTableModel().clear();
    }

    public void startRefresh() {
        clearResults();
        // The filter stays disabled until a SubscribePositions answer or refusal re-enables it.
        filterPanel.setControlsEnabled(false);
    }

    /** Asks for the positions of the filter's market, account type and position type. */
    public void applyFilter(Map filter) {
        ServiceMessage request = new ServiceMessage("SubscribePositions");
        // The filter map uses the lowercase keys marketId, accountType and positionType.
        request.setParameter("MarketId", (String) filter.get("marketId"));
        request.setParameter("AccountType", (String) filter.get("accountType"));
        request.setParameter("PositionType", (String) filter.get("positionType"));
        sendRequest(request);
    }

    /** Moves a volume of a position to another sub-account of the member. */
    public void rectifyPosition(String abiCode, String accountType, String origSubAccount, String isinCode, Long volume,
            String positionType, String newSubAccount, String grossPosition, String additionalInfo, int row,
            boolean notifyDialog) {
        ServiceMessage request = rowRequest("rectifyPosition", row, notifyDialog);
        request.setParameter("AbiCode", abiCode);
        request.setParameter("AccountType", accountType);
        request.setParameter("SubAccount", origSubAccount);
        request.setParameter("ISINCode", isinCode);
        request.setParameter("Volume", volume.toString());
        request.setParameter("PositionType", positionType);
        request.setParameter("NewSubAccount", newSubAccount);
        request.setParameter("GrossPosition", grossPosition);
        request.setParameter("AdditionalInfo", additionalInfo);
        sendRequest(request);
    }

    /** Transfers a volume of a position to the receiving member. */
    public void submitRectification(String memberCode, String accountType, String isinCode, Long volume,
            String positionType, String receiverAbi, String globalPositionFlag, String additionalInfo,
            String clientCode, String clientInfo, String subAccount, int row, boolean notifyDialog) {
        ServiceMessage request = rowRequest("submitRectification", row, notifyDialog);
        request.setParameter("AbiCode", memberCode);
        request.setParameter("AccountType", accountType);
        request.setParameter("ISINCode", isinCode);
        request.setParameter("Volume", volume.toString());
        request.setParameter("PositionType", positionType);
        request.setParameter("ReceiverAbi", receiverAbi);
        request.setParameter("GlobalPosition", globalPositionFlag);
        request.setParameter("AdditionalInfo", additionalInfo);
        request.setParameter("ClientCode", clientCode);
        request.setParameter("ClientInfo", clientInfo);
        request.setParameter("SubAccount", subAccount);
        sendRequest(request);
    }

    private static ServiceMessage rowRequest(String operation, int row, boolean notifyDialog) {
        ServiceMessage request = new ServiceMessage(operation);
        // Without notifyDialog the request has no Row, so its refusal goes to the general error
        // handling instead of a dialog row.
        if (notifyDialog) {
            request.setParameter("Row", String.valueOf(row));
        }
        return request;
    }

    public void sendRequest(ServiceMessage request) {
        // Queued before sending, so the queue already holds the request when its answer arrives
        // and answers stay in step with requests.
        pending.add(request);
        super.sendRequest(request);
    }

    /**
     * Puts the answer's positions into the component's data and, through the filter, into the grid,
     * then tells the request's dialog row or the user.
     */
    public void sendResult(Object message) {
        ServiceMessage answer = (ServiceMessage) message;
        // Drops the oldest request; the dialog row used below comes from the answer's own Row
        // parameter.
        nextPending();
        for (int i = 0; i < answer.getRows().size(); i++) {
            Map row = (Map) answer.getRows().get(i);
            try {
                // Every answer row goes into the shared data, so the exercise request form sees it
                // too; the panel gets the row and its index.
                DataComponentRegistry.get("SubscribePositions").getData().putRow(row);
            } catch (TableModelException e) {
                // an answer holds no null row
            }
            panel.dataUpdated(row, i);
        }
        if ("SubscribePositions".equals(answer.getOperation())) {
            filterPanel.setControlsEnabled(true);
        } else if ("AddToPortfolio".equals(answer.getOperation())) {
            JOptionPane.showMessageDialog(frame, answer.getParameter("Result"),
                    LocalizationUtil.getString(getLanguage(), "POSITION_PANEL_ADD_TO_PORTFOLIO_MENUITEM"), JOptionPane.INFORMATION_MESSAGE);
        } else {
            // Any other operation, such as a rectification, reports success to the dialog row
            // named by the answer's Row, if it has one.
            tellRow(answer, true, answer.getParameter("Result"));
        }
    }

    public void sendError(Throwable t) {
        ServiceMessage request = nextPending();
        // A per-row refusal goes only to its dialog row and skips the general error handling.
        if (request.getParameter("Row") != null) {
            tellRow(request, false, t.getMessage());
            return;
        }
        // A refused subscription must re-enable the filter that startRefresh disabled.
        if ("SubscribePositions".equals(request.getOperation())) {
            filterPanel.setControlsEnabled(true);
        }
        super.sendError(t);
    }

    /** The request the next answer or refusal is for; an empty message when none waits. */
    private ServiceMessage nextPending() {
        // FIFO: if A, a subscription, and B, a rectifyPosition for row 3, are sent in that order,
        // the first answer pops A and a following refusal pops B, marking row 3 of the sub-account
        // dialog as failed.
        return pending.isEmpty() ? new ServiceMessage() : (ServiceMessage) pending.remove(0);
    }

    private void tellRow(ServiceMessage message, boolean ok, String text) {
        // No Row means there is no dialog row to update.
        String row = message.getParameter("Row");
        if (row == null) {
            return;
        }
        // rectifyPosition goes to the sub-account dialog; any other operation, such as
        // submitRectification, goes to the transfer dialog.
        if ("rectifyPosition".equals(message.getOperation())) {
            panel.updateSubAccountDialog(ok, text, Integer.parseInt(row));
        } else {
            panel.updateTransferDialog(ok, text, Integer.parseInt(row));
        }
    }
}
