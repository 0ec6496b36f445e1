package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick one of the tools of the catalogue and opens it.
 */
class ToolLauncher {
    static void open(final MainFrame frame, final List tools) {
        List allowed = new ArrayList(tools);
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
