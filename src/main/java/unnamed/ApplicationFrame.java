package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.gui.core.ToolFrame;

import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * A tool: its window, the user's settings and profile as its panels read them, and its requests.
 * The language goes under several names: getLanguage holds it, every other name is the same value.
 */
public abstract class ApplicationFrame implements ResponseListener {
    private static int lastKey;

    private final Integer key = nextKey();

    private final String name;

    protected ToolFrame frame;

    private MainController controller;

    public ApplicationFrame(final String aName) {
        name = aName;
    }

    /** Keys of requests, one per tool instance, from one counter for the whole program. */
    static synchronized Integer nextKey() {
        return Integer.valueOf(++lastKey);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

    public ToolFrame getFrame() {
        return frame;
    }

    protected abstract ToolFrame createFrame();

    /** Opens the tool's frame on the active desk, or brings an open one to front. */
    public void open() {
        if (frame != null && frame.isDisplayable()) {
            ToolFrame.desk.focusFrame(frame);
            return;
        }
        frame = createFrame();
        frame.setTitle(name);
        frame.pack();
        frame.setVisible(true);
    }

    public void finalizeTool(final boolean finalizeLogin) {
        if (frame != null) {
            frame.showFrame(false);
        }
    }

    /** Sends the tool's request under its key: the answer comes to sendResult, a refusal to sendError. */
    public void sendRequest(final ServiceMessage request) {
        try {
            Main.dispatcher.registerHandler(key, this);
            Main.dispatcher.sendMessage(key, request);
        } catch (ChannelException e) {
            sendError(e);
        }
    }

    public void sendResult(final Object message) {
    }

    public void sendError(final Throwable t) {
        JOptionPane.showMessageDialog(frame, t.getMessage(), getName(), JOptionPane.ERROR_MESSAGE);
    }

    public void onNotification(final ChannelEvent e) {
    }

    public int getUserType() {
        return DataStorage.getInstance().getUserType();
    }

    public int getPermissionLevel() {
        return DataStorage.getInstance().getPermissionLevel();
    }

    public boolean hasFeature(final String feature) {
        return DataStorage.getInstance().hasFeature(feature);
    }

    /** Asks to rectify a position: "-" decreases it by the volume. */
    public void rectify(final String memberCode, final String accType, final String isinCode, final String sign,
            final Long volume, final String subAccount) {
        ServiceMessage request = new ServiceMessage("rectify");
        request.setParameter("AbiCode", memberCode);
        request.setParameter("AccountType", accType);
        request.setParameter("ISINCode", isinCode);
        request.setParameter("Sign", sign);
        request.setParameter("Volume", volume.toString());
        request.setParameter("SubAccount", subAccount);
        sendRequest(request);
    }

    public String getLanguage() {
        return AppConfig.language;
    }

    public Locale getLocale() {
        return new Locale(getLanguage());
    }

    public Locale getResourceLocale() {
        return getLocale();
    }

    public ApplicationFrame getContext() {
        return this;
    }

    public ApplicationFrame getSettings() {
        return this;
    }

    public ApplicationFrame get() {
        return this;
    }

    public ApplicationFrame getSession() {
        return this;
    }

    public ApplicationFrame getConfig() {
        return this;
    }

    /** The controller of the tool's trade and transfer requests. */
    public MainController getController() {
        if (controller == null) {
            controller = new MainController(this);
        }
        return controller;
    }

    /** Brings the tool's window, where the contract's transfers are selected, to front. */
    public void openContract(final String marketId, final String contractNumber, final String isinCode,
            final String side, final String contractDate, final String abiCode) {
        open();
    }

    /**
     * Sends the transfer of one row (a give-up on the contract date) to the receiving member; the
     * outcome goes to that row of the dialog that showed progress last.
     *
     * @param flag not looked at
     * @param clearingDate not looked at: the clearing system knows its day
     */
    public void sendTradeTransfer(final String contractNumber, final String contractDate, final String accType,
            final String side, final Long quantity, final String abiId, final String limitFlag,
            final String additionalInfo, final String clientCode, final String clientInfo, final int row,
            final boolean flag, final String clearingDate) {
        getController().sendRow(getController().rowDialog, "TradeTransfer", new String[] { "ContractNumber",
            "ContractDate", "AccountType", "Side", "Quantity", "ReceivingMember", "LimitFlag", "AdditionalInfo",
            "ClientCode", "ClientInfo" }, new String[] { contractNumber, contractDate, accType, side,
            quantity.toString(), abiId, limitFlag, additionalInfo, clientCode, clientInfo }, row);
    }
}
