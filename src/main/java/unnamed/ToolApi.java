package unnamed;

import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of tools and the exiting flag.
 */
class ToolApi {
    /** Each tool's issue adds its tool (an ApplicationFrame) to this list. */
    private final List tools = new ArrayList();

    {
        tools.add(new PositionsTool());
    }

    private volatile boolean exiting;

    List getTools() {
        return tools;
    }

    void setExiting(final boolean value) {
        exiting = value;
    }
}
