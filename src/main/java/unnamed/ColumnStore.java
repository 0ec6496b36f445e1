package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import it.brilevik.gatemarket.gui.ui.table.ColumnState;

/**
 * The column sets of the table the customizer edits: set 0 and set 1 of the bound table, each
 * with the columns it has held (stored) and the names it showed when first bound (its order).
 */
public class ColumnStore {

   private static PositionsTableComponent table;
   private static Map[] stored;
   private static List[] orders;
   private static Map bound = new WeakHashMap();

   /**
    * Binds the store to table. A table bound before gets back its stored columns and orders.
    */
   static void bind(PositionsTableComponent t) {
      table = t;
      Object[] state = (Object[]) bound.get(t);
      if (state == null) {
         state = new Object[] { new Map[] { new LinkedHashMap(), new LinkedHashMap() },
               new List[] { t.getNames(0), t.getNames(1) } };
         bound.put(t, state);
         for (int set = 0; set < 2; set++) {
            for (Iterator i = columns(set).iterator(); i.hasNext();) {
               TableColumn tc = (TableColumn) i.next();
               ((Map[]) state[0])[set].put(tc.getIdentifier(), tc);
            }
         }
      }
      stored = (Map[]) state[0];
      orders = (List[]) state[1];
   }

   private static TableColumnModel model(int set) {
      return table.getColumnModel(set);
   }

   private static List columns(int set) {
      return Collections.list(model(set).getColumns());
   }

   public static List getNames(int set) {
      return table.getNames(set);
   }

   public static List getFixed(int set) {
      return getNames(set);
   }

   public static List getOrder(int set) {
      return new ArrayList(orders[set]);
   }

   public static List getLockedNames() {
      return getNames(0);
   }

   public static List getStoredNames(int set) {
      return new ArrayList(stored[set].keySet());
   }

   public static void setLocked(String name, boolean locked) {
      table.setLocked(name, locked);
   }

   public static boolean isCached(String name, int set) {
      return getColumn(name, set) != null;
   }

   public static int indexOf(String name, int set) {
      return model(set).getColumnIndex(name);
   }

   public static void moveColumn(int from, int to, int set) {
      model(set).moveColumn(from, to);
   }

   /**
    * Moves the column into the set: out of the other set, in at the end of this one.
    */
   public static void addColumn(String headerValue, String identifier, TableColumn tc, int set) {
      tc.setHeaderValue(headerValue);
      tc.setIdentifier(identifier);
      TableColumn other = getColumn(identifier, 1 - set);
      if (other != null) {
         model(1 - set).removeColumn(other);
      }
      if (getColumn(identifier, set) == null) {
         model(set).addColumn(tc);
      }
      stored[set].put(identifier, tc);
   }

   /**
    * @return the column shown in the set, or null
    */
   public static TableColumn getColumn(String name, int set) {
      for (Iterator i = columns(set).iterator(); i.hasNext();) {
         TableColumn tc = (TableColumn) i.next();
         if (name.equals(tc.getIdentifier())) {
            return tc;
         }
      }
      return null;
   }

   /**
    * @return the header of the column as any set has held it, or the name
    */
   static String getLabel(String name) {
      for (int set = 0; set < 2; set++) {
         TableColumn tc = (TableColumn) stored[set].get(name);
         if (tc != null) {
            return String.valueOf(tc.getHeaderValue());
         }
      }
      return name;
   }

   public static ColumnState getColumnState(String name, int set) {
      TableColumn tc = getColumn(name, set);
      return tc == null ? null : new ColumnState(tc.getPreferredWidth());
   }

   public static void setColumnState(String name, ColumnState state, int set) {
      TableColumn tc = getColumn(name, set);
      if (tc != null && state != null) {
         tc.setPreferredWidth(state.getWidth());
      }
   }

   /**
    * @return the name of the set's lead selected column, or null; none is selected while the set
    *         does not allow column selection
    */
   public static String getSelectedName(int set) {
      TableColumnModel m = model(set);
      int lead = m.getSelectionModel().getLeadSelectionIndex();
      boolean selected = m.getColumnSelectionAllowed() && m.getSelectionModel().isSelectedIndex(lead);
      return selected && lead < m.getColumnCount() ? (String) m.getColumn(lead).getIdentifier() : null;
   }

   public static void addListener(int set, TableColumnModelListener l) {
      table.addListener(set, l);
   }

   public static void removeListener(int set, TableColumnModelListener l) {
      table.removeListener(set, l);
   }
}
