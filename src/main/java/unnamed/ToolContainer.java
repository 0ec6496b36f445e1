package unnamed;

import java.util.Date;
import java.util.Map;

/**
 * What a filter panel sees of the tool it filters for: the positions tool and the trades window.
 */
public interface ToolContainer {
    ParentWindow getToolWindow();

    ApplicationFrame getMainFrame();

    String getLanguage();

    Date getDate();

    /** Empties the results before a new request. */
    void clearResults();

    /** Prepares a new request: the results are emptied and the filter disabled until they arrive. */
    void startRefresh();

    /** Sends the request of the filter's values. */
    void applyFilter(Map filter);
}
