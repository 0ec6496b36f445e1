package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;

/**
 * The column options of one table, bound to the column store. items holds the shown ColumnItems.
 */
public abstract class ColumnOptionsBase {

   private final String id;
   private final PositionsTableComponent table;
   protected ContainerSettings containerSettings;
   protected TextSettings textSettings;
   protected List items;
   private boolean stale = true;

   protected ColumnOptionsBase(String id, PositionsTableComponent table, ContainerSettings cs, TextSettings ts) {
      this.id = id;
      this.table = table;
      containerSettings = cs;
      textSettings = ts;
      ColumnStore.bind(table);
   }

   String getId() {
      return id;
   }

   PositionsTableComponent getTable() {
      return table;
   }

   void setItems(List items) {
      this.items = new ArrayList(items);
   }

   void replaceItems(List items) {
      setItems(items);
   }

   /**
    * True until destroyed: the options always reload on a column change.
    */
   boolean isStale() {
      return stale;
   }

   /**
    * Shows the listed columns and hides every other stored one.
    */
   void applyVisible(List visibleItems) {
      List names = new ArrayList();
      for (Iterator i = visibleItems.iterator(); i.hasNext();) {
         String name = ((ColumnItem) i.next()).getInternalName();
         names.add(name);
         ColumnStore.setLocked(name, true);
      }
      for (int set = 0; set < 2; set++) {
         for (Iterator i = ColumnStore.getStoredNames(set).iterator(); i.hasNext();) {
            String name = (String) i.next();
            if (!names.contains(name)) {
               ColumnStore.setLocked(name, false);
            }
         }
      }
      setItems(visibleItems);
   }

   /**
    * Makes the list the default columns in their default order, set 0 first and locked, and puts
    * each default column back, shown, in its default set.
    */
   void applyDefaults(List visibleItems) {
      visibleItems.clear();
      for (int set = 0; set < 2; set++) {
         for (Iterator i = ColumnStore.getOrder(set).iterator(); i.hasNext();) {
            String name = (String) i.next();
            ColumnStore.setLocked(name, true);
            TableColumn tc = ColumnStore.getColumn(name, 1 - set);
            if (tc != null) {
               ColumnStore.addColumn((String) tc.getHeaderValue(), name, tc, set);
            }
            visibleItems.add(new ColumnItem(name, set == 0, set == 0, true));
         }
      }
   }

   public void save() {
   }

   public void apply() {
   }

   public void reset() {
   }

   public void cancel() {
   }

   public void destroy() {
      stale = false;
      items = null;
   }

   public abstract JPanel getPanel();

   public abstract void reload();

   public abstract void restoreState(Object[] state);

   public abstract void setObject(Object o);

   public abstract ColumnMenuComponent createMenu(MenuContext ctx, PositionsTableComponent table,
         ContainerSettings cs, TextSettings ts, String columnName);
}
