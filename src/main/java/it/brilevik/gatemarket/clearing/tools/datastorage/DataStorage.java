/*
 * Process-wide holder of the logged-in user's reference data, reached through getInstance. load
 * fills it from one ServiceMessage answer, and the synchronized getters share the instance's lock
 * with load, so no reader sees a half-done load. The getters hand out the live Vector references,
 * but load builds new collections instead of clearing the old ones, so a Vector taken earlier
 * keeps the previous contents.
 */
package it.brilevik.gatemarket.clearing.tools.datastorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.AbiInfo;
import unnamed.MarketItem;
import unnamed.ServiceMessage;

/**
 * The reference data of the logged-in user, filled at login from the clearing system's answer:
 * markets (MarketItem), the default market, the members (AbiInfo), the extended-period flag and the
 * user's profile.
 */
public class DataStorage {
    private static final DataStorage instance = new DataStorage();

    private Vector markets = new Vector();

    private String defaultMarketId;

    private Vector abiInfos = new Vector();

    private boolean extendedPeriod;

    private int userType;

    private int permissionLevel;

    private List features = new ArrayList();

    public static DataStorage getInstance() {
        return instance;
    }

    /**
     * Takes the answer to the REFERENCE_DATA request: rows of Kind MARKET and MEMBER, the profile in
     * the parameters.
     */
    public synchronized void load(final ServiceMessage answer) {
        // Rows whose Kind is neither MARKET nor MEMBER are skipped.
        markets = new Vector();
        abiInfos = new Vector();
        for (Iterator it = answer.getRows().iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            if ("MARKET".equals(row.get("Kind"))) {
                markets.add(new MarketItem((String) row.get("MarketId")));
            } else if ("MEMBER".equals(row.get("Kind"))) {
                abiInfos.add(new AbiInfo((String) row.get("AbiCode"), (String) row.get("MarketAbi"),
                        (String) row.get("Description")));
            }
        }
        defaultMarketId = answer.getParameter("DefaultMarket");
        // Only the exact value Y turns the extended period on; anything else, a missing value
        // included, leaves it off.
        extendedPeriod = "Y".equals(answer.getParameter("ExtendedPeriod"));
        // A UserType or PermissionLevel that is not a decimal integer throws NumberFormatException
        // here, after markets, members, default market and flag are already replaced but before
        // features are.
        userType = Integer.parseInt(answer.getParameter("UserType"));
        permissionLevel = Integer.parseInt(answer.getParameter("PermissionLevel"));
        features = new ArrayList();
        // Names are comma-separated, trimmed and blanks dropped, so " A, ,B " gives A and B;
        // hasFeature then needs an exact, case-sensitive match.
        String[] names = answer.getParameter("Features").split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().length() > 0) {
                features.add(names[i].trim());
            }
        }
    }

    public synchronized Vector getMarkets() {
        return markets;
    }

    public synchronized String getDefaultMarketId() {
        return defaultMarketId;
    }

    public String getMarketId() {
        return getDefaultMarketId();
    }

    public synchronized Vector getAbiInfos() {
        return abiInfos;
    }

    public synchronized boolean isExtendedPeriodEnabled() {
        return extendedPeriod;
    }

    public synchronized int getUserType() {
        return userType;
    }

    public synchronized int getPermissionLevel() {
        return permissionLevel;
    }

    public synchronized boolean hasFeature(final String feature) {
        return features.contains(feature);
    }
}
