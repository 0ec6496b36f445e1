package unnamed;

import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalogue of tools and the exiting flag.
 */
class ToolApi {
    /** Each tool's issue adds its tool (an ApplicationFrame) to this list. */
    private final List tools = new ArrayList(Arrays.asList(new ApplicationFrame[] {new ExerciseRequestTool(LocalizationUtil.getString("EXERCISE_REQUEST_TOOL"))}));

    private volatile boolean exiting;

    List getTools() {
        return tools;
    }

    void setExiting(final boolean value) {
        exiting = value;
    }

    boolean isExiting() {
        return exiting;
    }
}
