/*
 * Builds the list of the three tools once, when constructed. getTools returns that same list, not
 * a copy, to every caller.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.contracttransfers.ContractTransfersTool;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;
import it.brilevik.gatemarket.clearing.tools.positions.PositionsTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of tools.
 */
class ToolApi {
    /** The tools, each an ApplicationFrame. */
    private final List tools = new ArrayList();

    ToolApi() {
        // Only the exercise request tool takes a title, which is the localized
        // EXERCISE_REQUEST_TOOL message.
        tools.add(new ExerciseRequestTool(LocalizationUtil.getString("EXERCISE_REQUEST_TOOL")));
        tools.add(new PositionsTool());
        tools.add(new ContractTransfersTool());
    }

    List getTools() {
        return tools;
    }

    void setExiting(final boolean value) {
    }
}
