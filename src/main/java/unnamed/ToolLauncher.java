package unnamed;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick one of the tools of the catalogue and opens it.
 */
class ToolLauncher {
    static void open(final MainFrame frame, final List tools) {
        Object chosen = JOptionPane.showInputDialog(frame, "Tool", "Open tool",
                JOptionPane.QUESTION_MESSAGE, null, tools.toArray(), tools.get(0));
        if (chosen != null) {
            frame.toolManager.openTool((ApplicationFrame) chosen);
        }
    }
}
