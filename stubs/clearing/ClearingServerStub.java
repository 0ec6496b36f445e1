/*
 * Stands in for the market's clearing system, which cannot be had here.
 * A loopback server that speaks the session server's line codec: it keeps markets, members,
 * users, series, positions, trades and transfers in memory, loaded from clearing-data.txt
 * beside this file, and computes each answer from the request and that state.
 * A refused request gets a KeyedException without key holding a ServerException with the reason.
 */
package clearing;

import it.brilevik.gatemarket.server.util.ServerException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelConfiguration;
import unnamed.ChannelWorker;
import unnamed.GatewayServer;
import unnamed.KeyedException;
import unnamed.LineConnection;
import unnamed.RequestHandler;
import unnamed.ServiceMessage;

public class ClearingServerStub extends GatewayServer {

    /** Table name to its List of rows, each a Map of String fields. */
    private final Map tables = new HashMap();

    /** The stand-in's clearing day, yyyyMMdd. */
    private static final LocalDate TODAY = LocalDate.now();

    /** The fields that name a position. */
    private static final String[] POSITION = { "AbiCode", "AccountType", "ISINCode", "SubAccount" };

    /** @param port the port, 0 for a free one */
    public ClearingServerStub(int port) throws IOException {
        super(port);
        load();
    }

    private void load() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
            ClearingServerStub.class.getResourceAsStream("clearing-data.txt"), StandardCharsets.UTF_8));
        try {
            List rows = null;
            String[] names = null;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    rows = new ArrayList();
                    tables.put(line.substring(1, line.indexOf(']')), rows);
                    names = null;
                } else if (names == null) {
                    names = line.split(";");
                } else {
                    String[] values = line.split(";", -1);
                    Map row = new LinkedHashMap();
                    for (int i = 0; i < names.length; i++) {
                        row.put(names[i], day(values[i]));
                    }
                    rows.add(row);
                }
            }
        } finally {
            in.close();
        }
    }

    /** A data file value "T" or "T-n": that day counted back from the clearing day, as yyyyMMdd. */
    private static String day(String value) {
        if (!value.matches("T(-[0-9]+)?")) {
            return value;
        }
        long back = value.length() > 1 ? Long.parseLong(value.substring(2)) : 0;
        return TODAY.minusDays(back).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    protected ChannelWorker createWorker() {
        return new Connection(this);
    }

    synchronized ServiceMessage answer(ServiceMessage request) throws ServerException {
        String op = request.getOperation();
        if ("REFERENCE_DATA".equals(op)) {
            return referenceData(request);
        }
        if ("SubscribePositions".equals(op)) {
            return positions(request);
        }
        if ("rectify".equals(op)) {
            return rectify(request);
        }
        if ("rectifyPosition".equals(op) || "submitRectification".equals(op)) {
            return movePosition(request);
        }
        if ("AddToPortfolio".equals(op)) {
            return addToPortfolio(request);
        }
        if ("ExerciseRequest".equals(op)) {
            return exercise(request);
        }
        if ("Trades".equals(op) || "IntradayTrades".equals(op)) {
            return trades(request);
        }
        if ("TradeSplit".equals(op)) {
            return tradeSplit(request);
        }
        if ("TradeHistory".equals(op)) {
            return tradeHistory(request);
        }
        if ("ClientCodeChange".equals(op) || "OpenCloseChange".equals(op)) {
            return tradeChange(request);
        }
        if ("TradeTransfer".equals(op)) {
            return tradeTransfer(request);
        }
        if ("Transfers".equals(op)) {
            return select(request, "transfers", new String[] { "Date" });
        }
        if ("ConfirmTransfer".equals(op) || "RejectTransfer".equals(op)) {
            return transferAnswer(request);
        }
        throw new ServerException("Unknown operation: " + op);
    }

    /** The markets, the members and the profile of the user named by the parameter User. */
    private ServiceMessage referenceData(ServiceMessage request) throws ServerException {
        Map user = find("users", request.getParameters(), new String[] { "User" });
        if (user == null) {
            throw new ServerException("Unknown user: " + request.getParameter("User"));
        }
        ServiceMessage answer = echo(request);
        String[] profile = { "UserType", "PermissionLevel", "Features", "ExtendedPeriod", "DefaultMarket" };
        for (int i = 0; i < profile.length; i++) {
            answer.setParameter(profile[i], (String)user.get(profile[i]));
        }
        addRows(answer, "MARKET", "markets");
        addRows(answer, "MEMBER", "members");
        return answer;
    }

    /** The positions that match MarketId, AccountType and PositionType, each with its series' fields. */
    private ServiceMessage positions(ServiceMessage request) {
        ServiceMessage answer = echo(request);
        for (Iterator iter = ((List)tables.get("positions")).iterator(); iter.hasNext();) {
            Map position = (Map)iter.next();
            if (matches(request.getParameters(), new String[] { "MarketId", "AccountType", "PositionType" }, position)) {
                answer.addRow(withSeries(position));
            }
        }
        return answer;
    }

    /** Decreases the larger side of the position by Volume; more than that side holds is refused. */
    private ServiceMessage rectify(ServiceMessage request) throws ServerException {
        if (!"-".equals(request.getParameter("Sign"))) {
            throw new ServerException("A rectification can only decrease a position");
        }
        Map position = position(request);
        String side = number(position, "CurrentLong") >= number(position, "CurrentShort") ? "CurrentLong" : "CurrentShort";
        add(position, side, -volume(request, position, side));
        ServiceMessage answer = echo(request);
        answer.setParameter("Result", "Decreased by " + request.getParameter("Volume"));
        answer.addRow(withSeries(position));
        return answer;
    }

    /**
     * Moves Volume of the PositionType side (L or S) of a position to another position of the same
     * series and account type: to the sub-account NewSubAccount of the member (rectifyPosition), or
     * to the same sub-account of the member ReceiverAbi of the series' market (submitRectification).
     * The receiving position is opened when absent, with the identity and series of the moved one and
     * zero figures.
     */
    private ServiceMessage movePosition(ServiceMessage request) throws ServerException {
        String abi = request.getParameter("AbiCode");
        String subAccount = request.getParameter("SubAccount");
        Map from = position(request);
        String to;
        if ("rectifyPosition".equals(request.getOperation())) {
            subAccount = request.getParameter("NewSubAccount");
            to = subAccount;
        } else {
            abi = request.getParameter("ReceiverAbi");
            to = abi;
            if (!isMember(abi, (String)from.get("MarketId"))) {
                throw new ServerException("Unknown receiving member: " + abi);
            }
        }
        if (to.length() == 0 || (abi.equals(from.get("AbiCode")) && subAccount.equals(from.get("SubAccount")))) {
            throw new ServerException("The position cannot move to itself");
        }
        String side = "L".equals(request.getParameter("PositionType")) ? "CurrentLong" : "CurrentShort";
        long volume = volume(request, from, side);
        Map opened = new LinkedHashMap();
        for (Iterator iter = from.keySet().iterator(); iter.hasNext();) {
            opened.put(iter.next(), "0");
        }
        String[] identity = { "MarketId", "AccountType", "ISINCode", "PositionType" };
        for (int i = 0; i < identity.length; i++) {
            opened.put(identity[i], from.get(identity[i]));
        }
        opened.put("AbiCode", abi);
        opened.put("SubAccount", subAccount);
        opened.put("SubAccountStatus", "A");
        opened.put("OpeningDate", day("T"));
        opened.put("LastOperation", day("T"));
        Map target = find("positions", opened, POSITION);
        if (target == null) {
            target = opened;
            ((List)tables.get("positions")).add(target);
        }
        add(from, side, -volume);
        add(target, side, volume);
        ServiceMessage answer = echo(request);
        answer.setParameter("Result", "Moved " + volume + " to " + to);
        answer.addRow(withSeries(from));
        answer.addRow(withSeries(target));
        return answer;
    }

    /** Adds each position named by a row to the portfolio, once. */
    private ServiceMessage addToPortfolio(ServiceMessage request) throws ServerException {
        List portfolio = (List)tables.get("portfolio");
        int added = 0;
        for (Iterator iter = request.getRows().iterator(); iter.hasNext();) {
            Map row = (Map)iter.next();
            Map position = find("positions", row, POSITION);
            if (position == null) {
                throw new ServerException("No such position: " + row);
            }
            if (!portfolio.contains(position)) {
                portfolio.add(position);
                added++;
            }
        }
        ServiceMessage answer = echo(request);
        answer.setParameter("Result", added + " positions added; the portfolio holds " + portfolio.size());
        return answer;
    }

    /** Whether the member clears on the market. */
    private boolean isMember(String abi, String marketId) {
        Map member = new HashMap();
        member.put("AbiCode", abi);
        member.put("MarketAbi", marketId);
        return find("members", member, new String[] { "AbiCode", "MarketAbi" }) != null;
    }

    /** The request's position, by AbiCode, AccountType, ISINCode and SubAccount. */
    private Map position(ServiceMessage request) throws ServerException {
        Map position = find("positions", request.getParameters(), POSITION);
        if (position == null) {
            throw new ServerException("No such position: " + request.getParameter("AbiCode") + " " + request.getParameter("ISINCode")
                + " " + request.getParameter("SubAccount"));
        }
        return position;
    }

    /** The request's Volume, refused when not positive or more than the position's side holds. */
    private static long volume(ServiceMessage request, Map position, String side) throws ServerException {
        long volume = Long.parseLong(request.getParameter("Volume"));
        if (volume <= 0 || volume > number(position, side)) {
            throw new ServerException("Volume " + volume + " is not between 1 and " + number(position, side));
        }
        return volume;
    }

    private static long number(Map row, String field) {
        return Long.parseLong((String)row.get(field));
    }

    private static void add(Map row, String field, long volume) {
        row.put(field, String.valueOf(number(row, field) + volume));
    }

    private Map withSeries(Map position) {
        Map row = new LinkedHashMap(find("series", position, new String[] { "ISINCode" }));
        row.putAll(position);
        return row;
    }

    /**
     * Exercises Quantity of the position of MarketId, AbiCode, ISINCode and SubAccount (empty: the
     * member's first in that series): early exercise (ExerciseType 1) adds it to InAdvanceExercise,
     * exercise by exception (2) to Exercise. Refused when not positive or past the long quantity not
     * yet exercised.
     * Answers the position with its series' fields.
     */
    private ServiceMessage exercise(ServiceMessage request) throws ServerException {
        String[] fields = { "MarketId", "AbiCode", "ISINCode", "SubAccount" };
        if (request.getParameter("SubAccount") == null || request.getParameter("SubAccount").length() == 0) {
            fields = new String[] { "MarketId", "AbiCode", "ISINCode" };
        }
        Map position = find("positions", request.getParameters(), fields);
        if (position == null) {
            throw new ServerException("No position in " + request.getParameter("ISINCode") + " for " + request.getParameter("AbiCode"));
        }
        long quantity = Long.parseLong(request.getParameter("Quantity"));
        String figure = "1".equals(request.getParameter("ExerciseType")) ? "InAdvanceExercise" : "Exercise";
        long free = number(position, "CurrentLong") - number(position, "InAdvanceExercise") - number(position, "Exercise");
        if (quantity <= 0) {
            throw new ServerException("Quantity " + quantity + " is not positive");
        }
        if (quantity > free) {
            throw new ServerException("Quantity " + quantity + " is more than the position holds: " + free);
        }
        add(position, figure, quantity);
        ServiceMessage answer = echo(request);
        answer.addRow(withSeries(position));
        return answer;
    }

    /** Whether each of the fields of the row equals the wanted value of that name; an empty or absent one matches any. */
    private static boolean matches(Map wanted, String[] fields, Map row) {
        for (int i = 0; i < fields.length; i++) {
            Object value = wanted.get(fields[i]);
            if (value != null && !"".equals(value) && !value.equals(row.get(fields[i]))) {
                return false;
            }
        }
        return true;
    }

    /** The first row of the table that holds the wanted value of each field, or null; a value not given finds none. */
    private Map find(String table, Map wanted, String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            if (wanted.get(fields[i]) == null || "".equals(wanted.get(fields[i]))) {
                return null;
            }
        }
        for (Iterator iter = ((List)tables.get(table)).iterator(); iter.hasNext();) {
            Map row = (Map)iter.next();
            if (matches(wanted, fields, row)) {
                return row;
            }
        }
        return null;
    }

    private ServiceMessage echo(ServiceMessage request) {
        ServiceMessage answer = new ServiceMessage(request.getOperation());
        answer.getParameters().putAll(request.getParameters());
        return answer;
    }

    /** Adds a copy of each row of the table, its Kind first. */
    private void addRows(ServiceMessage answer, String kind, String table) {
        for (Iterator iter = ((List)tables.get(table)).iterator(); iter.hasNext();) {
            Map row = new LinkedHashMap();
            row.put("Kind", kind);
            row.putAll((Map)iter.next());
            answer.addRow(row);
        }
    }

    /**
     * The trades of the day Date on MarketId: by AccountType and Side (Trades), or in the time range
     * StartTime to EndTime (IntradayTrades).
     */
    private ServiceMessage trades(ServiceMessage request) {
        ServiceMessage answer = select(request, "trades", new String[] { "MarketId", "AccountType", "Side" });
        for (Iterator iter = answer.getRows().iterator(); iter.hasNext();) {
            Map trade = (Map)iter.next();
            String time = (String)trade.get("Time");
            if (!trade.get("ContractDate").equals(request.getParameter("Date"))
                    || (request.getParameter("StartTime") != null && (time.compareTo(request.getParameter("StartTime")) < 0
                    || time.compareTo(request.getParameter("EndTime")) >= 0))) {
                iter.remove();
            }
        }
        return answer;
    }

    /** Copies of the rows of the table whose fields equal the request's parameters of those names. */
    private ServiceMessage select(ServiceMessage request, String table, String[] fields) {
        ServiceMessage answer = echo(request);
        for (Iterator iter = ((List)tables.get(table)).iterator(); iter.hasNext();) {
            Map row = (Map)iter.next();
            if (matches(request.getParameters(), fields, row)) {
                answer.addRow(new LinkedHashMap(row));
            }
        }
        return answer;
    }

    /** The trade itself, then its events. */
    private ServiceMessage tradeHistory(ServiceMessage request) throws ServerException {
        Map trade = trade(request);
        ServiceMessage answer = select(request, "history", new String[] { "ContractNumber", "ContractDate" });
        Map first = new LinkedHashMap();
        first.put("Time", trade.get("Time"));
        first.put("Event", "Trade " + trade.get("Side") + " " + trade.get("Quantity") + " @ " + trade.get("Price"));
        answer.getRows().add(0, first);
        return answer;
    }

    /** The trade named by ContractNumber and ContractDate. */
    private Map trade(ServiceMessage request) throws ServerException {
        Map trade = find("trades", request.getParameters(), new String[] { "ContractNumber", "ContractDate" });
        if (trade == null) {
            throw new ServerException("Unknown trade: " + request.getParameter("ContractNumber"));
        }
        return trade;
    }

    private static int quantity(Object text) throws ServerException {
        try {
            return Integer.parseInt((String)text);
        } catch (NumberFormatException e) {
            throw new ServerException("Invalid quantity: " + text);
        }
    }

    private void log(Map trade, String event) {
        Map row = new LinkedHashMap();
        row.put("ContractNumber", trade.get("ContractNumber"));
        row.put("ContractDate", trade.get("ContractDate"));
        row.put("Time", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        row.put("Event", event);
        ((List)tables.get("history")).add(row);
    }

    /** Replaces the trade by new trades, one per row (Quantity, ClientCode, ClientInfo), of the same total. */
    private ServiceMessage tradeSplit(ServiceMessage request) throws ServerException {
        Map trade = trade(request);
        int total = 0;
        for (Iterator iter = request.getRows().iterator(); iter.hasNext();) {
            int q = quantity(((Map)iter.next()).get("Quantity"));
            if (q <= 0) {
                throw new ServerException("Invalid quantity: " + q);
            }
            total += q;
        }
        if (total != quantity(trade.get("Quantity"))) {
            throw new ServerException("The new quantities add up to " + total + ", not " + trade.get("Quantity"));
        }
        ServiceMessage answer = echo(request);
        List trades = (List)tables.get("trades");
        trades.remove(trade);
        for (int i = 0; i < request.getRows().size(); i++) {
            Map added = new LinkedHashMap(trade);
            added.putAll((Map)request.getRows().get(i));
            added.put("ContractNumber", trade.get("ContractNumber") + "-" + (i + 1));
            trades.add(added);
            log(added, "Split from " + trade.get("ContractNumber"));
            answer.addRow(new LinkedHashMap(added));
        }
        log(trade, "Split into " + request.getRows().size() + " trades");
        answer.setParameter("Message", "Trade " + trade.get("ContractNumber") + " split into " + request.getRows().size() + " trades");
        return answer;
    }

    /** Client code change, or open/close change of today's client trade; answers with the changed trade. */
    private ServiceMessage tradeChange(ServiceMessage request) throws ServerException {
        Map trade = trade(request);
        String[] fields = { "ClientCode", "ClientInfo" };
        if ("OpenCloseChange".equals(request.getOperation())) {
            if (!trade.get("ContractDate").equals(day("T")) || !"C".equals(trade.get("AccountType"))) {
                throw new ServerException("Open/close change only of today's client trades");
            }
            fields = new String[] { "OpenClose" };
        }
        for (int i = 0; i < fields.length; i++) {
            trade.put(fields[i], request.getParameter(fields[i]));
            log(trade, fields[i] + " " + request.getParameter(fields[i]));
        }
        ServiceMessage answer = echo(request);
        answer.addRow(new LinkedHashMap(trade));
        return answer;
    }

    /**
     * Transfer (give-up on the contract date) of Quantity of the trade to ReceivingMember: a transfer
     * of the clearing day in state H, which the receiving member confirms or rejects.
     */
    private ServiceMessage tradeTransfer(ServiceMessage request) throws ServerException {
        Map trade = trade(request);
        String receiver = request.getParameter("ReceivingMember");
        if (!isMember(receiver, (String)trade.get("MarketId")) || receiver.equals(trade.get("AbiCode"))) {
            throw new ServerException("Invalid receiving member: " + receiver);
        }
        int q = quantity(request.getParameter("Quantity"));
        if (q <= 0 || q > quantity(trade.get("Quantity"))) {
            throw new ServerException("Invalid quantity: " + q);
        }
        Map transfer = new LinkedHashMap();
        transfer.put("Date", day("T"));
        String[] fields = { "ContractNumber", "ContractDate", "MarketId", "Side" };
        for (int i = 0; i < fields.length; i++) {
            transfer.put(fields[i], trade.get(fields[i]));
        }
        transfer.put("Quantity", String.valueOf(q));
        transfer.put("GivingMember", trade.get("AbiCode"));
        transfer.put("ReceivingMember", receiver);
        transfer.put("TransferState", "H");
        ((List)tables.get("transfers")).add(transfer);
        String kind = trade.get("ContractDate").equals(day("T")) ? "Give-up" : "Transfer";
        log(trade, kind + " of " + q + " to " + receiver);
        ServiceMessage answer = echo(request);
        answer.setParameter("Message", kind + " to " + receiver + " pending");
        return answer;
    }

    /** Confirm (state A) or reject (state R) the trade's transfer in state H. */
    private ServiceMessage transferAnswer(ServiceMessage request) throws ServerException {
        Map wanted = new HashMap(request.getParameters());
        wanted.put("TransferState", "H");
        Map transfer = find("transfers", wanted, new String[] { "ContractNumber", "ContractDate", "TransferState" });
        if (transfer == null) {
            throw new ServerException("No pending transfer of trade " + request.getParameter("ContractNumber"));
        }
        transfer.put("TransferState", "ConfirmTransfer".equals(request.getOperation()) ? "A" : "R");
        ServiceMessage answer = echo(request);
        answer.addRow(new LinkedHashMap(transfer));
        return answer;
    }

    /** Serves one connection of the session server: one answer per request, in order. */
    private static class Connection extends ChannelWorker {

        private final ClearingServerStub stub;

        Connection(ClearingServerStub stub) {
            this.stub = stub;
        }

        protected void start() {
        }

        public void close() {
        }

        public RequestHandler getHandler() {
            return null;
        }

        protected void forward(Object message) {
            try {
                reply(stub.answer((ServiceMessage)message));
            } catch (ServerException e) {
                KeyedException refusal = new KeyedException();
                refusal.setThrowable(e);
                replyError(refusal);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ClearingServerStub stub = new ClearingServerStub(LineConnection.parse(new ChannelConfiguration().get("backend.address")).getPort());
        System.out.println("Clearing system stand-in listening on port " + stub.getPort());
        stub.run();
    }
}
