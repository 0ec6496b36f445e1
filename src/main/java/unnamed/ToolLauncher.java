package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick one of the allowed tools of the catalogue and opens it.
 */
class ToolLauncher {
    static void open(final MainFrame frame, final List tools) {
        List allowed = new ArrayList();
        for (int i = 0; i < tools.size(); i++) {
            ApplicationFrame tool = (ApplicationFrame) tools.get(i);
            if (frame.desk.isAllowed(tool.getName(), tool.getGrantMask())) {
                allowed.add(tool);
            }
        }
        if (allowed.isEmpty()) {
            JOptionPane.showMessageDialog(frame, "No tool available", "Open tool",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Object chosen = JOptionPane.showInputDialog(frame, "Tool", "Open tool",
                JOptionPane.QUESTION_MESSAGE, null, allowed.toArray(), allowed.get(0));
        if (chosen != null) {
            frame.toolManager.openTool((ApplicationFrame) chosen);
        }
    }
}
