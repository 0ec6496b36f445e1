package unnamed;

import javax.swing.event.TableModelEvent;

/**
 * The one-part table of the dialogs, the trades and the transfers, made by TableFactory.create. Its
 * columns keep their widths, each widened as rows come and change to show its cells whole; the
 * table scrolls sideways.
 */
public class GTableType extends EditableTableHost {

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        fitColumns(this);
    }
}
