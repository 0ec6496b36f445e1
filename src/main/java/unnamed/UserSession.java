/*
 * Contract for a user's session. It handles session events and gives access, by string key or
 * index, to dictionary lists, matching models, table column specs, server details, feature checks,
 * settings and preferences. It declares only signatures, so all behavior comes from the
 * implementing class.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.matchingcombobox.MatchingModel;
import it.brilevik.gatemarket.util.SettingsEntry;
import it.brilevik.gatemarket.util.UserPreferences;

import java.util.Iterator;
import java.util.List;

/**
 * User session interface.
 * 
 */
public interface UserSession extends SessionEventHandler {

    /**
     * Redeclared from SessionEventHandler, so every session receives session events through this
     * method.
     */
    @Override
    public void handleEvent(SessionEvent event);

    public List getItems(String dictKey);
    public int indexOf(String dictKey);
    public Iterator iterate(String dictKey);

    /**
     * Four getters, A to D, each return a MatchingModel for one dictionary key.
     */
    public MatchingModel getFilterA(String dictKey);
    public MatchingModel getFilterB(String dictKey);
    public MatchingModel getFilterC(String dictKey);
    public MatchingModel getFilterD(String dictKey);

    /**
     * These match the A to D filter getters, returning plain string arrays for a dictionary key.
     */
    public String[] getValuesA(String dictKey);
    public String[] getValuesB(String dictKey);
    public String[] getValuesC(String dictKey);
    public String[] getValuesD(String dictKey);

    public List listFor(String listKey, String applyFilter);

    /**
     * These three share the parameters table name, filter, filter value name and a record list,
     * and return a list, the first MatchingModel, or all values as strings.
     */
    public List findMatches(String tableName, String applyFilter, String filterValueName, List records);

    public boolean isReady();

    public TableColumnsSpec getRecord(String tableName, String recordName);

    public TableColumnsSpec getDefaults();

    public String getServerName();

    public String getServerVersion();

    public boolean isEnabled(int feature);

    public void setItems(List items, boolean flag);

    public boolean isValid(String s);

    public boolean checkPair(String key, String value);

    public boolean setValue(int selectionIndex, String value);

    public MatchingModel findFirstMatch(String tableName, String applyFilter, String filterValueName, List records);

    public String[] findAllMatches(String tableName, String applyFilter, String filterValueName, List records);

    public boolean applyValue(int selectionIndex, String value);

    public List listPairs(String tableKey, String extractKeys);

    public SettingsEntry getSettings(String settingName);

    public void refresh();

    public void select(int x, int y);

    public boolean checkAll(String[] tableNames);

    public UserPreferences getPreferences();

    public String getUserName();
    public String getUserLabel();
    public Integer getKeyAt(int x);
    public String getNameAt(int x);
}
