/*
 * Application frame of the trades and contract transfers tool: it builds a
 * ContractTransfersToolFrame as its window and passes each answer or failure to its controller.
 */
package it.brilevik.gatemarket.clearing.tools.contracttransfers;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import unnamed.ApplicationFrame;
import unnamed.LocalizationUtil;
import unnamed.ServiceMessage;

/**
 * The trades and contract transfers tool: its requests' answers go to its controller.
 */
public class ContractTransfersTool extends ApplicationFrame {

    public ContractTransfersTool() {
        super(LocalizationUtil.getString("CONTRACT_TRANSFERS_TOOL"));
    }

    protected ToolFrame createFrame() {
        return new ContractTransfersToolFrame(this);
    }

    /**
     * The message must be a ServiceMessage, or the cast throws ClassCastException; the controller
     * gets it with a null throwable.
     */
    public void sendResult(final Object message) {
        getController().answer((ServiceMessage) message, null);
    }

    public void sendError(final Throwable t) {
        getController().answer(null, t);
    }
}
