package unnamed;

/**
 * The login tool: asks for the user and ends the login.
 */
interface ILoginTool {
    /**
     * @return the user name, or null when the user cancels
     */
    String login();

    void finalizeTool();
}
