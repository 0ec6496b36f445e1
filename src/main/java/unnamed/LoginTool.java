package unnamed;

import javax.swing.JOptionPane;

/**
 * Asks the user name at the start.
 */
class LoginTool implements ILoginTool {
    String userName;

    public String login() {
        String name = JOptionPane.showInputDialog(null, "User name", "Log in",
                JOptionPane.QUESTION_MESSAGE);
        userName = name == null || name.trim().length() == 0 ? null : name.trim();
        return userName;
    }

    public void finalizeTool() {
        userName = null;
    }
}
