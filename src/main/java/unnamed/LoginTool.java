/*
 * Asks for the user name in a dialog at start; finishing the tool does nothing.
 */
package unnamed;

import javax.swing.JOptionPane;

/**
 * Asks the user name at the start.
 */
class LoginTool implements ILoginTool {
    public String login() {
        String name = JOptionPane.showInputDialog(null, "User name", "Log in",
                JOptionPane.QUESTION_MESSAGE);
        // Cancel or a blank name gives null; any other name comes back trimmed.
        return name == null || name.trim().length() == 0 ? null : name.trim();
    }

    public void finalizeTool() {
    }
}
