package it.brilevik.gatemarket.clearing.tools.exerciserequest;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries.ExerciseRequestPanel;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries.ExerciseRequestToolFrame;
import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableModelException;

import java.util.Iterator;
import java.util.Map;

import unnamed.ApplicationFrame;
import unnamed.LocalizationUtil;
import unnamed.ServiceMessage;

/**
 * The exercise request tool: its form asks for the positions of its market (the SubscribePositions
 * component, shared with the positions tool) and sends exercise requests; the outcome shows in the form.
 */
public class ExerciseRequestTool extends ApplicationFrame {

    public ExerciseRequestTool(String name) {
        super(name);
    }

    protected ToolFrame createFrame() {
        ExerciseRequestToolFrame toolFrame = new ExerciseRequestToolFrame(getName(), this);
        toolFrame.buildPanel();
        return toolFrame;
    }

    /** Opens the form filled with a position: market, member, sub-account and series. */
    public void open(String marketId, String abiCode, String subAccount, String isin) {
        open();
        getPanel().fill(marketId, abiCode, subAccount, isin);
        ((ExerciseRequestToolFrame) frame).showFrame(true);
    }

    private ExerciseRequestPanel getPanel() {
        return ((ExerciseRequestToolFrame) frame).getDialogPanel();
    }

    /** Asks for the market's positions (every account type and position type). */
    public void subscribe(String marketId) {
        ServiceMessage request = new ServiceMessage("SubscribePositions");
        request.setParameter("MarketId", marketId);
        sendRequest(request);
    }

    public void submitRequest(String isin, Long qty, String maturity, String info, String type, String subAccount,
            String marketId, String memberId) {
        ServiceMessage request = new ServiceMessage("ExerciseRequest");
        request.setParameter("ISINCode", isin);
        request.setParameter("Quantity", qty.toString());
        request.setParameter("Maturity", maturity);
        request.setParameter("Info", info);
        request.setParameter("ExerciseType", type);
        request.setParameter("SubAccount", subAccount);
        request.setParameter("MarketId", marketId);
        request.setParameter("AbiCode", memberId);
        sendRequest(request);
    }

    /** Puts the positions of the answer into the component's data; an accepted request shows as such. */
    public void sendResult(Object message) {
        ServiceMessage answer = (ServiceMessage) message;
        GTableModel positions = DataComponentRegistry.get("SubscribePositions").getData();
        try {
            for (Iterator it = answer.getRows().iterator(); it.hasNext();) {
                positions.putRow((Map) it.next());
            }
        } catch (TableModelException e) {
            // an answer holds no null row
        }
        getPanel().reload();
        if ("ExerciseRequest".equals(answer.getOperation())) {
            getPanel().showOutcome(LocalizationUtil.getString(getLanguage(), "EXERCISE_REQUEST_ACCEPTED"));
        }
    }

    public void sendError(Throwable t) {
        getPanel().showOutcome(t.getMessage());
    }
}
