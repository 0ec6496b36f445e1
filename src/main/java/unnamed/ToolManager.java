package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the tools and finalizes the open ones.
 */
class ToolManager {
    final List openTools = new ArrayList();

    void openTool(final ApplicationFrame tool) {
        if (!openTools.contains(tool)) {
            openTools.add(tool);
        }
        tool.open();
    }

    /**
     * Hides the tools' frames without taking them off their desks: the environment is saved after.
     */
    void finalizeTools(final boolean finalizeLogin) {
        for (int i = 0; i < openTools.size(); i++) {
            ((ApplicationFrame) openTools.get(i)).finalizeTool(finalizeLogin);
        }
        openTools.clear();
    }
}
