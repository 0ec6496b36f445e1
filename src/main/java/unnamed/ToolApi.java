package unnamed;

import it.brilevik.gatemarket.clearing.tools.contracttransfers.ContractTransfersTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of tools and the exiting flag.
 */
class ToolApi {
    /** Each tool's issue adds its tool (an ApplicationFrame) to this list. */
    private final List tools = new ArrayList();

    private volatile boolean exiting;

    {
        tools.add(new ContractTransfersTool());
    }

    List getTools() {
        return tools;
    }

    void setExiting(final boolean value) {
        exiting = value;
    }
}
