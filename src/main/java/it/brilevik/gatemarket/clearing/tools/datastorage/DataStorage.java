package it.brilevik.gatemarket.clearing.tools.datastorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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
