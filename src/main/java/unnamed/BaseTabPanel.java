package unnamed;

import it.brilevik.gatemarket.clearing.ClearingCalendar;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.RowFilter;

/**
 * A panel of a tool showing the rows of a subscription in its table, for a processing date.
 * The constructor builds the model and the table; a panel that is a DragGestureListener starts
 * drags from either part of the table.
 */
public abstract class BaseTabPanel extends JPanel {
    private final ParentWindow parentWindow;

    private final Date procDate;

    private final JPanel topPanel = new JPanel(new BorderLayout());

    private final List filters = new ArrayList();

    private AbstractFilterPanel marketContext;

    protected ComponentTable myGTable;

    public BaseTabPanel(ParentWindow parent, Date procDate) {
        this.parentWindow = parent;
        this.procDate = procDate;
        myGTable = (ComponentTable) createPositionsTable(createTableModel());
        if (this instanceof DragGestureListener) {
            for (int set = 0; set < 2; set++) {
                DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(myGTable.getTable(set),
                        DnDConstants.ACTION_COPY_OR_MOVE, (DragGestureListener) this);
            }
        }
        topPanel.setOpaque(false);
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }

    public Locale getResourceLocale() {
        return parentWindow.getSession().getSettings().getResourceLocale();
    }

    public Component getTablePane() {
        return myGTable.getComponent();
    }

    public JPanel getTopPanel() {
        return topPanel;
    }

    /** The filter panel whose market the rows must be of. */
    public AbstractFilterPanel getMarketContext() {
        return marketContext;
    }

    public void setMarketContext(AbstractFilterPanel filterPanel) {
        marketContext = filterPanel;
    }

    public boolean isToday() {
        return DateUtil.compareDays(procDate, ClearingCalendar.today) == 0;
    }

    /** Shows only the rows whose column holds the value, with the filters added before. */
    public void addFilter(String column, Object value) {
        int index = ((GTableModel) myGTable.getModel()).findColumn(column);
        filters.add(RowFilter.regexFilter("^" + Pattern.quote(String.valueOf(value)) + "$", index));
        myGTable.getRowMapper().setRowFilter(RowFilter.andFilter(filters));
    }

    public abstract void dataRemoved(Map row);

    public abstract void dataUpdated(Map row, int n);

    public abstract String getTabTitle();

    public abstract boolean isRealTime();

    protected abstract PanelFilter getPanelFilter();

    protected abstract void destroy();

    protected abstract GTableModel createTableModel();

    protected abstract String getSubscriptionName();

    protected abstract PositionsTableComponent createPositionsTable(GTableModel model);
}
