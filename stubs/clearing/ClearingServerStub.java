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
                        row.put(names[i], values[i]);
                    }
                    rows.add(row);
                }
            }
        } finally {
            in.close();
        }
    }

    protected ChannelWorker createWorker() {
        return new Connection(this);
    }

    synchronized ServiceMessage answer(ServiceMessage request) throws ServerException {
        if ("REFERENCE_DATA".equals(request.getOperation())) {
            return referenceData(request);
        }
        if ("SubscribePositions".equals(request.getOperation())) {
            return positions(request);
        }
        if ("rectify".equals(request.getOperation())) {
            return rectify(request);
        }
        if ("rectifyPosition".equals(request.getOperation()) || "submitRectification".equals(request.getOperation())) {
            return movePosition(request);
        }
        if ("AddToPortfolio".equals(request.getOperation())) {
            return addToPortfolio(request);
        }
        if ("ExerciseRequest".equals(request.getOperation())) {
            return exercise(request);
        }
        throw new ServerException("Unknown operation: " + request.getOperation());
    }

    /** The markets, the members and the profile of the user named by the parameter User. */
    private ServiceMessage referenceData(ServiceMessage request) throws ServerException {
        Map user = find("users", "User", request.getParameter("User"));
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

    /**
     * The positions that match MarketId, AccountType and PositionType (each empty or absent means all;
     * every position is ordinary, "O"), each with its series' fields.
     */
    private ServiceMessage positions(ServiceMessage request) {
        ServiceMessage answer = echo(request);
        for (Iterator iter = ((List)tables.get("positions")).iterator(); iter.hasNext();) {
            Map position = (Map)iter.next();
            if (matches(request, "MarketId", position.get("MarketId")) && matches(request, "AccountType", position.get("AccountType"))
                    && matches(request, "PositionType", "O")) {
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
        Map position = position(request, request.getParameter("AbiCode"), request.getParameter("SubAccount"));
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
     * The receiving position is opened when absent.
     */
    private ServiceMessage movePosition(ServiceMessage request) throws ServerException {
        String abi = request.getParameter("AbiCode");
        String subAccount = request.getParameter("SubAccount");
        Map from = position(request, abi, subAccount);
        String to;
        if ("rectifyPosition".equals(request.getOperation())) {
            subAccount = request.getParameter("NewSubAccount");
            to = subAccount;
        } else {
            abi = request.getParameter("ReceiverAbi");
            to = abi;
            boolean member = false;
            for (Iterator iter = ((List)tables.get("members")).iterator(); iter.hasNext();) {
                Map row = (Map)iter.next();
                member = member || (row.get("AbiCode").equals(abi) && row.get("MarketAbi").equals(from.get("MarketId")));
            }
            if (!member) {
                throw new ServerException("Unknown receiving member: " + abi);
            }
        }
        if (to.length() == 0 || (abi.equals(from.get("AbiCode")) && subAccount.equals(from.get("SubAccount")))) {
            throw new ServerException("The position cannot move to itself");
        }
        String side = "L".equals(request.getParameter("PositionType")) ? "CurrentLong" : "CurrentShort";
        long volume = volume(request, from, side);
        Map target = find(abi, (String)from.get("AccountType"), (String)from.get("ISINCode"), subAccount);
        if (target == null) {
            target = new LinkedHashMap(from);
            target.put("AbiCode", abi);
            target.put("SubAccount", subAccount);
            target.put("SubAccountStatus", "A");
            target.put("CurrentLong", "0");
            target.put("CurrentShort", "0");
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
            Map position = find((String)row.get("AbiCode"), (String)row.get("AccountType"), (String)row.get("ISINCode"),
                (String)row.get("SubAccount"));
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

    /** The request's position of the member in the sub-account, by AccountType and ISINCode. */
    private Map position(ServiceMessage request, String abi, String subAccount) throws ServerException {
        Map position = find(abi, request.getParameter("AccountType"), request.getParameter("ISINCode"), subAccount);
        if (position == null) {
            throw new ServerException("No such position: " + abi + " " + request.getParameter("ISINCode") + " " + subAccount);
        }
        return position;
    }

    private Map find(String abi, String accountType, String isin, String subAccount) {
        for (Iterator iter = ((List)tables.get("positions")).iterator(); iter.hasNext();) {
            Map row = (Map)iter.next();
            if (row.get("AbiCode").equals(abi) && row.get("AccountType").equals(accountType) && row.get("ISINCode").equals(isin)
                    && row.get("SubAccount").equals(subAccount)) {
                return row;
            }
        }
        return null;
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
        Map row = new LinkedHashMap(find("series", "ISINCode", (String)position.get("ISINCode")));
        row.putAll(position);
        return row;
    }

    /**
     * Exercises Quantity of the position of MarketId, AbiCode, ISINCode and SubAccount (empty: the
     * member's first in that series): early exercise (ExerciseType 1) adds it to InAdvanceExercise,
     * exercise by exception (2) to Exercise. Refused past the long quantity not yet exercised.
     * Answers the position with its series' fields.
     */
    private ServiceMessage exercise(ServiceMessage request) throws ServerException {
        for (Iterator iter = ((List)tables.get("positions")).iterator(); iter.hasNext();) {
            Map position = (Map)iter.next();
            if (matches(request, "MarketId", position.get("MarketId")) && matches(request, "AbiCode", position.get("AbiCode"))
                    && matches(request, "ISINCode", position.get("ISINCode")) && matches(request, "SubAccount", position.get("SubAccount"))) {
                long quantity = Long.parseLong(request.getParameter("Quantity"));
                String figure = "1".equals(request.getParameter("ExerciseType")) ? "InAdvanceExercise" : "Exercise";
                long free = number(position, "CurrentLong") - number(position, "InAdvanceExercise") - number(position, "Exercise");
                if (quantity > free) {
                    throw new ServerException("Quantity " + quantity + " is more than the position holds: " + free);
                }
                position.put(figure, String.valueOf(number(position, figure) + quantity));
                ServiceMessage answer = echo(request);
                answer.addRow(withSeries(position));
                return answer;
            }
        }
        throw new ServerException("No position in " + request.getParameter("ISINCode") + " for " + request.getParameter("AbiCode"));
    }

    private static boolean matches(ServiceMessage request, String parameter, Object value) {
        String wanted = request.getParameter(parameter);
        return wanted == null || wanted.length() == 0 || wanted.equals(value);
    }

    private ServiceMessage echo(ServiceMessage request) {
        ServiceMessage answer = new ServiceMessage(request.getOperation());
        answer.getParameters().putAll(request.getParameters());
        answer.setParameter("Status", "OK");
        return answer;
    }

    private Map find(String table, String field, String value) {
        for (Iterator iter = ((List)tables.get(table)).iterator(); iter.hasNext();) {
            Map row = (Map)iter.next();
            if (row.get(field).equals(value)) {
                return row;
            }
        }
        return null;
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
