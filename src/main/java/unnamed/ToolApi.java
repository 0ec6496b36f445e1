package unnamed;

import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;
import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of tools and the exiting flag.
 */
class ToolApi {
    /** The tools, each an ApplicationFrame. */
    private final List tools = new ArrayList();

    private volatile boolean exiting;

    ToolApi() {
        tools.add(new ExerciseRequestTool(LocalizationUtil.getString("EXERCISE_REQUEST_TOOL")));
        tools.add(new PositionsTool());
    }

    List getTools() {
        return tools;
    }

    void setExiting(final boolean value) {
        exiting = value;
    }
}
