/*
 * Lets the user choose which table columns sit in column set 0 (shown) and set 1 (hidden), and in
 * what order, through a lazily built ColumnListsPanel. Column state is read from ColumnStore into
 * an eight-slot array, turned into four ColumnItem lists (shown, fixed shown, hidden, fixed
 * hidden) and handed to the panel. apply, save and reset take the panel's visible and hidden
 * items, move fixed columns between the sets and reorder both sets. apply and reset then commit,
 * which re-reads everything. The column listener is removed for both sets before these edits and
 * added back afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

import it.brilevik.gatemarket.gui.ui.table.ColumnState;
import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;

public class ColumnCustomizer extends ColumnOptionsBase {

   /**
    * Created only by getPanel; apply, save and reset read it without a null check, so getPanel
    * must have run first.
    */
   private ColumnListsPanel   panel;

   /**
    * The fixed lists hold items for the names ColumnStore.getFixed returns, and the plain lists
    * hold every name of each set; applyState rebuilds all four and commit empties them.
    */
   private List               fixedShownItems;
   private List               shownItems;
   private List               fixedHiddenItems;
   private List               hiddenItems;
   /**
    * Snapshots of the set 0 and set 1 name order; save takes one only while the field is null, and
    * applyColumnOrder replays it and then sets the field back to null.
    */
   private List               shownOrder;
   private List               hiddenOrder;
   /**
    * Used as a set, each key mapping to itself. A name found here makes its ColumnItem's last
    * constructor flag false, and applyState also adds it to the locked names.
    */
   private Map                      customizedNames = new HashMap();
   private TableColumnModelListener columnListener;

   /**
    * Only the fixed-shown list is a FixedItemList, which receives this customizer; the other three
    * are plain lists.
    */
   public ColumnCustomizer(
         String id, 
         PositionsTableComponent table, 
         ContainerSettings cs,
         TextSettings ts) {
      super(id, table, cs, ts);
      fixedShownItems = new FixedItemList(this);
      shownItems      = new ArrayList();
      fixedHiddenItems = new ArrayList();
      hiddenItems     = new ArrayList();
      // One watcher serves both column sets, so each edit below removes and re-adds it for both 0
      // and 1.
      columnListener  = new ColumnModelWatcher(this);
      table.addListener(0, columnListener);
      table.addListener(1, columnListener);
   }

   /**
    * The settings are used only on the first call; once a panel exists it is kept.
    */
   private void ensurePanel(ContainerSettings cs, TextSettings ts) {
      if (panel != null) {
         return;
      }
      panel = new ColumnListsPanel(this, cs, ts);
   }

   /**
    * Rebuilds the base item list from the store: set 0 names first, flagged available, then set 1
    * names, flagged unavailable. Example: set 0 [A, B], set 1 [C] and locked [B] give A available
    * and unlocked, B available and locked, C unavailable and unlocked. Nothing happens while the
    * base class holds no items or an empty list.
    */
   final void rebuildItems() {
      if (items == null || items.isEmpty()) {
         return;
      }
      List newItems = new ArrayList(); 
      List shownNames = ColumnStore.getNames(0); 
      int s = shownNames.size();
      List lockedNames = ColumnStore.getLockedNames();
      for (int i = 0; i < s; i++) {
         String name = (String)shownNames.get(i);
         boolean available = true;
         // A null locked-name list means no column is locked.
         boolean locked = lockedNames == null ? false : lockedNames.contains(name);
         newItems.add(new ColumnItem(name, available, locked, isNotCustomized(name)));
      }
      List hiddenNames = ColumnStore.getNames(1); 
      int hiddenSize = hiddenNames.size();
      for (int i = 0; i < hiddenSize; i++) {
         String name = (String)hiddenNames.get(i);
         boolean available = false;
         boolean locked = lockedNames == null ? false : lockedNames.contains(name);
         newItems.add(new ColumnItem(name, available, locked, isNotCustomized(name)));
      }
      setItems(newItems);
   }

   /**
    * Removes and returns the first item whose internal name equals name, or returns null when none
    * matches; later items with the same name stay.
    */
   private ColumnItem removeItemByName(List list, Object name) {
      int index = -1;
      for (int i = 0; i < list.size(); i++) {
         if (((ColumnItem)list.get(i)).getInternalName().equals(name)) {
            index = i;
            break;
         }
      }
      ColumnItem ret = null;
      if (index != -1) {
         ret = (ColumnItem)list.remove(index);
      }
      return ret;
   }

   @Override
   public void save() {
      ColumnStore.removeListener(0, columnListener);
      ColumnStore.removeListener(1, columnListener);
      // Only a save made while no snapshot exists records the order, so an earlier snapshot
      // survives until applyColumnOrder or commit clears it.
      if (shownOrder == null) {
         shownOrder = ColumnStore.getNames(0);
      }
      if (hiddenOrder == null) {
         hiddenOrder = ColumnStore.getNames(1);
      }
      List visibleItems = panel.getVisibleItems();
      List hiddenItems  = panel.getHiddenItems();
      applyVisible(visibleItems);
      updateColumnOrder(visibleItems, hiddenItems);
      ColumnStore.addListener(0, columnListener);
      ColumnStore.addListener(1, columnListener);
      super.save();
   }

   @Override
   public void cancel() {
      ColumnStore.removeListener(0, columnListener);
      ColumnStore.removeListener(1, columnListener);
      // The listeners are not re-added here, because applyColumnOrder re-adds them on both of its
      // paths.
      replaceItems(new ArrayList());
      applyColumnOrder();
      super.cancel();
   }

   private void applyColumnOrder() {
      // Without a recorded snapshot there is nothing to restore, so only the state is refreshed.
      if (hiddenOrder == null || shownOrder == null) {
         commit();
         ColumnStore.addListener(0, columnListener);
         ColumnStore.addListener(1, columnListener);
         return;
      }
      // restore the table to the recorded state
      syncColumns();
      // Stored names of each set with no matching item in shownItems or hiddenItems are unlocked;
      // the match relies on ColumnItem equality, since fresh items are built just for the check.
      for (String name : (List<String>)ColumnStore.getStoredNames(0)) {
         ColumnItem item = new ColumnItem(name, true, true, isNotCustomized(name));
         if (!shownItems.contains(item)) {
            ColumnStore.setLocked(name, false);
         }
      }
      for (String name : (List<String>)ColumnStore.getStoredNames(1)) {
         ColumnItem item = new ColumnItem(name, false, true, isNotCustomized(name));
         if (!hiddenItems.contains(item)) {
            ColumnStore.setLocked(name, false);
         }
      }
      // Every item of both lists is then locked, whatever the two loops above did to its name.
      for (ColumnItem item : (List<ColumnItem>)shownItems) {
         String name = item.getInternalName();
         ColumnStore.setLocked(name, true);
      }
      for (ColumnItem item : (List<ColumnItem>)hiddenItems) {
         String name = item.getInternalName();
         ColumnStore.setLocked(name, true);
      }
      // Replays the snapshot: each recorded name still in the set moves to the next free slot.
      // Example: shownOrder [A, X, B] with X absent moves A to 0 and B to 1, since a missing or
      // rejected name uses no slot.
      int visibleIndex = 0;
      List shownOrd = shownOrder;
      int s = shownOrd.size();
      for (int i = 0; i < s; i++) {
         String name  = (String)shownOrd.get(i);
         try {
            int index = ColumnStore.indexOf(name, 0);
            if (index != -1) {
               ColumnStore.moveColumn(index, visibleIndex, 0);
               visibleIndex++;
            }
         } catch (IllegalArgumentException e) {
            continue;
         }
      }
      int hiddenIndex = 0;
      List hiddenOrd = hiddenOrder;
      int hs = hiddenOrd.size();
      for (int i = 0; i < hs; i++) {
         String name  = (String)hiddenOrd.get(i);
         try {
            int index = ColumnStore.indexOf(name, 1);
            if (index != -1) {
               ColumnStore.moveColumn(index, hiddenIndex, 1);
               hiddenIndex++;
            }
         } catch (IllegalArgumentException e) {
            continue;
         }
      }
      // The snapshots are emptied and dropped before commit, so the next save records a fresh
      // order.
      hiddenOrder.clear();
      shownOrder.clear();
      hiddenOrder = null;
      shownOrder = null;
      commit();
      ColumnStore.addListener(0, columnListener);
      ColumnStore.addListener(1, columnListener);
   }

   /**
    * Slot layout shared with reload and applyState: slots 0 to 2 hold the fixed names, names and
    * order of set 0, slots 3 to 5 the same for set 1, slot 6 the locked names and slot 7 the
    * customized names.
    */
   private void pushState() {
      Object[] state = new Object[8];
      state[0] = ColumnStore.getFixed(0);
      state[1] = ColumnStore.getNames(0);
      state[2] = ColumnStore.getOrder(0);
      state[3] = ColumnStore.getFixed(1);
      state[4] = ColumnStore.getNames(1);
      state[5] = ColumnStore.getOrder(1);
      state[6] = ColumnStore.getLockedNames();
      // A list copy of the keys, because applyState reads slot 7 by index as a List.
      state[7] = new ArrayList(customizedNames.keySet());
      applyState(state);
   }

   /**
    * Reverses updateColumnVisibility for the items now in the panel: an unlocked fixed-shown item
    * has its column and state copied from set 1 back into set 0, and a locked fixed-hidden item
    * has its column copied from set 0 into set 1.
    */
   private void syncColumns() {
      List items = new ArrayList();
      items.addAll(panel.getVisibleItems());
      items.addAll(panel.getHiddenItems());
      for (ColumnItem item : (List<ColumnItem>)items) {
         boolean isLocked = item.isLocked();
         String name = item.getInternalName();
         if (fixedShownItems.contains(item)) {
            // do nothing for locked items
            if (isLocked) {
               continue;
            }
            // The state is read before addColumn so it can be put on the copy in the other set; a
            // column the store cannot find is skipped.
            ColumnState columnState = ColumnStore.getColumnState(name, 1);
            TableColumn tc = ColumnStore.getColumn(name, 1);
            if (tc != null) {
               ColumnStore.addColumn((String)tc.getHeaderValue(), (String)tc.getIdentifier(), tc, 0);
               ColumnStore.setColumnState(name, columnState, 0);
            }
         }
         else if (fixedHiddenItems.contains(item)) {
            // if user locked the column, then sync, otherwise do nothing
            if (isLocked) {
               ColumnState columnState = ColumnStore.getColumnState(name, 0);
               TableColumn tc = ColumnStore.getColumn(name, 0);
               if (tc != null) {
                  ColumnStore.addColumn((String)tc.getHeaderValue(), (String)tc.getIdentifier(), tc, 1);
                  ColumnStore.setColumnState(name, columnState, 1);
               }
            }
         }
      }
   }

   @Override
   public JPanel getPanel() {
      ensurePanel(containerSettings, textSettings);
      return panel;
   }

   @Override
   public void apply() {
      ColumnStore.removeListener(0, columnListener);
      ColumnStore.removeListener(1, columnListener);
      List visibleItems = panel.getVisibleItems();
      List hiddenItems  = panel.getHiddenItems();
      // Unlike save, which calls applyVisible, and reset, which calls applyDefaults, apply passes
      // the visible items to setItems.
      setItems(visibleItems);
      updateColumnOrder(visibleItems, hiddenItems);
      commit();
      ColumnStore.addListener(0, columnListener);
      ColumnStore.addListener(1, columnListener);
      super.apply();
   }

   /**
    * Forgets all item lists and any order snapshot, then pushState reads the store again and, if
    * the panel exists, refills it.
    */
   private void commit() {
      fixedShownItems.clear();
      shownItems.clear();
      fixedHiddenItems.clear();
      hiddenItems.clear();
      if (shownOrder != null) {
         shownOrder.clear();
      }
      if (hiddenOrder != null) {
         hiddenOrder.clear();
      }
      shownOrder  = null;
      hiddenOrder = null;
      pushState();
   }

   @Override
   public void reset() {
      ColumnStore.removeListener(0, columnListener);
      ColumnStore.removeListener(1, columnListener);
      List visibleItems = panel.getVisibleItems();
      List hiddenItems  = panel.getHiddenItems();
      applyDefaults(visibleItems);
      updateColumnOrder(visibleItems, hiddenItems);
      commit();
      ColumnStore.addListener(0, columnListener);
      ColumnStore.addListener(1, columnListener);
      super.reset();
   }

   @Override
   public void restoreState(Object[] state) {
   }

   private void applyState(Object[] state) {
      List fixedShownList = (List)state[0];
      List shownList = (List)state[1];
      List shownOrderList = (List)state[2];
      List fixedHiddenList = (List)state[3];
      List hiddenList = (List)state[4];
      List hiddenOrderList = (List)state[5];
      List lockedNames = (List)state[6];
      // Slot 7 is read only from eight-slot arrays. Each name in it is recorded as customized and
      // also added to the locked names, so it counts as locked in every list built below.
      if (state.length == 8) {
         List customizedList = (List)state[7];
         int s = customizedList.size();
         for (int i = 0; i < s; i++) {
            String name = (String)customizedList.get(i);
            customizedNames.put(name, name);
            lockedNames.add(name);
         }
      }
      // Items built from set 0 lists are available and those from set 1 lists unavailable; each
      // list is cleared first, so repeated calls do not duplicate entries.
      shownItems.clear();
      int s = shownList.size();
      for (int i = 0; i < s; i++) {
         String name = (String)shownList.get(i);
         shownItems.add(new ColumnItem(name, true, lockedNames.contains(name), isNotCustomized(name)));
      }
      fixedShownItems.clear();
      int fs = fixedShownList.size();
      for (int i = 0; i < fs; i++) {
         String name = (String)fixedShownList.get(i);
         fixedShownItems.add(new ColumnItem(name, true, lockedNames.contains(name), isNotCustomized(name)));
      }
      hiddenItems.clear();
      int hs = hiddenList.size();
      for (int i = 0; i < hs; i++) {
         String name = (String)hiddenList.get(i);
         hiddenItems.add(new ColumnItem(name, false, lockedNames.contains(name), isNotCustomized(name)));
      }
      fixedHiddenItems.clear();
      int fhs = fixedHiddenList.size();
      for (int i = 0; i < fhs; i++) {
         String name = (String)fixedHiddenList.get(i);
         fixedHiddenItems.add(new ColumnItem(name, false, lockedNames.contains(name), isNotCustomized(name)));
      }
      // The panel gets copies of shownItems and hiddenItems, so edits in the panel do not change
      // these lists; before getPanel runs, only the lists are updated.
      if (panel != null) {
         panel.setContents(
            shownOrderList, 
            fixedShownList, new ArrayList(shownItems),
            hiddenOrderList, 
            fixedHiddenList, new ArrayList(hiddenItems),
            lockedNames,
            customizedNames);
      }
   }

   private boolean isNotCustomized(String name) {
      return !customizedNames.containsKey(name);
   }

   @Override
   public void setObject(Object o) {
   }

   // applies the chosen items to the table and reorders its columns
   private void updateColumnOrder(List visibleList, List hiddenList) {
      // Fixed columns are moved between sets first, so the index lookups below find each of them
      // in the set chosen by its lock flag.
      updateColumnVisibility(visibleList);
      // fixed items placed in the hidden list are unlocked
      for (ColumnItem fixed : (List<ColumnItem>)hiddenList) {
         if (fixedShownItems.contains(fixed)) {
            ColumnStore.setLocked(fixed.getInternalName(), false);
         }
         if (fixedHiddenItems.contains(fixed)) {
            ColumnStore.setLocked(fixed.getInternalName(), false);
         }
      }
      List visible = new LinkedList(visibleList);
      for (ColumnItem item : (List<ColumnItem>)visible) {
         String name = item.getInternalName();
         // A locked item belongs to set 0 and an unlocked one to set 1; an item whose column is
         // not cached in that set is marked locked in the store.
         int set = item.isLocked() ? 0 : 1; 
         if (!ColumnStore.isCached(name, set)) {
            ColumnStore.setLocked(name, true);
         }
      }
      // Separate counters give each set consecutive positions in panel order. Example: visible [A
      // locked, B unlocked, C locked] moves A to set 0 index 0, B to set 1 index 0 and C to set 0
      // index 1. A column that is not found or is rejected with IllegalArgumentException is
      // skipped and uses no position.
      int visibleIndex = 0;
      int hiddenIndex = 0;
      // move each column to its position in the list
      for (int i = 0; i < visible.size(); i++) {
         ColumnItem item = (ColumnItem)visible.get(i);
         int set = 
            item.isLocked() ? 
            0 : 
            1;
         boolean isUnlocked = !item.isLocked();
         try {
            int posIndex = ColumnStore.indexOf(item.getInternalName(), set);
            if (posIndex != -1) {
               ColumnStore.moveColumn(posIndex, isUnlocked == false ? visibleIndex : hiddenIndex, set);
               if (isUnlocked) {
                  hiddenIndex++;
               } else {
                  visibleIndex++;
               }
            }
         } catch (IllegalArgumentException e) {
         }
      }
   }

   /**
    * Works on a copy of the list: an unlocked fixed-shown item has its column and state copied
    * from set 0 into set 1, a locked fixed-hidden item has its column copied from set 1 into set
    * 0, and any other item is left alone.
    */
   private void updateColumnVisibility(List visibleList) {
      List visibleItems = new ArrayList();
      visibleItems.addAll(visibleList);
      // move fixed columns between the two column sets according to user selection
      for (ColumnItem item : (List<ColumnItem>)visibleItems) {
         boolean isLocked = item.isLocked();
         String name = item.getInternalName();
         if (fixedShownItems.contains(item)) {
            // do nothing for locked items
            if (isLocked) {
               continue;
            }
            ColumnState columnState = ColumnStore.getColumnState(name, 0);
            TableColumn tc = ColumnStore.getColumn(name, 0);
            if (tc != null) {
               ColumnStore.addColumn((String)tc.getHeaderValue(), (String)tc.getIdentifier(), tc, 1);
               ColumnStore.setColumnState(name, columnState, 1);
            }
         }
         else if (fixedHiddenItems.contains(item)) {
            // if user locked the column, then sync, otherwise do nothing
            if (isLocked) {
               ColumnState columnState = ColumnStore.getColumnState(name, 1);
               TableColumn tc = ColumnStore.getColumn(name, 1);
               if (tc != null) {
                  ColumnStore.addColumn((String)tc.getHeaderValue(), (String)tc.getIdentifier(), tc, 0);
                  ColumnStore.setColumnState(name, columnState, 0);
               }
            }
         }
      }
   }

   @Override
   public void destroy() {
      // The superclass is destroyed first, then the panel, and then every list and map is emptied;
      // the table no longer tells this customizer of its column changes.
      super.destroy();
      getTable().removeListener(0, columnListener);
      getTable().removeListener(1, columnListener);
      if (panel != null) {
         panel.destroy();
      }
      if (fixedShownItems != null) {
         fixedShownItems.clear();
      }
      if (shownItems != null) {
         shownItems.clear();
      }
      if (fixedHiddenItems != null) {
         fixedHiddenItems.clear();
      }
      if (hiddenItems != null) {
         hiddenItems.clear();
      }
      if (shownOrder != null) {
         shownOrder.clear();
      }
      if (hiddenOrder != null) {
         hiddenOrder.clear();
      }
      if (customizedNames != null) {
         customizedNames.clear();
      }
      System.out.println("");
   }

   /**
    * Drops any order snapshot and reads the store as pushState does, except that slot 7 lists the
    * selected names of set 1 and then set 0, skipping null. Through applyState these names join
    * customizedNames and the locked names; the map is not cleared here, so names from earlier
    * reloads stay customized.
    */
   @Override
   public void reload() {
      shownOrder = null;
      hiddenOrder = null;
      Object[] state = new Object[8];
      state[0] = ColumnStore.getFixed(0);
      state[1] = ColumnStore.getNames(0);
      state[2] = ColumnStore.getOrder(0);
      state[3] = ColumnStore.getFixed(1);
      state[4] = ColumnStore.getNames(1);
      state[5] = ColumnStore.getOrder(1);
      state[6] = ColumnStore.getLockedNames();
      // state[7] holds the last selected columns of both sets
      List customized = new ArrayList();
      String lastInvisibleColumn = ColumnStore.getSelectedName(1);
      if (lastInvisibleColumn != null) {
         customized.add(lastInvisibleColumn);
      }
      String lastVisibleColumn = ColumnStore.getSelectedName(0);
      if (lastVisibleColumn != null) {
         customized.add(lastVisibleColumn);
      }
      state[7] = customized;
      applyState(state);
   }

   @Override
   public ColumnMenuComponent 
   createMenu(
         MenuContext menuContext, 
         PositionsTableComponent table,
         ContainerSettings cs, TextSettings ts, 
         String columnName) {
      // unique menu position
      Integer index = (Integer)MenuIndexRegistry.indexes.get(columnName);
      // A column name seen before reuses its stored position; a new name takes nextIndex, and the
      // counter then drops by one, so each new name gets a lower position than the one before it.
      if (index == null) {
         index = MenuIndexRegistry.nextIndex;
         MenuIndexRegistry.indexes.put(columnName, index);
         MenuIndexRegistry.nextIndex = new Integer(MenuIndexRegistry.nextIndex.intValue() - 1);
      }
      // Items are added in this order: hide, customize, a separator, autofit this column and
      // autofit all columns. Every label and tooltip comes from LocalizationUtil, except the
      // customize item's fixed text.
      ColumnMenu ret = new ColumnMenu(columnName + "...");
      ret.setPosition(index);
      // add hide column menu item
      MenuActionCallback hidCmd = new HideColumnAction(this, table);
      String HIDKEY = LocalizationUtil.getString("HIDE_COLUMN");
      ActionMenuItem hidColItem = new ActionMenuItem(HIDKEY, hidCmd);
      hidColItem.setToolTipText(HIDKEY);
      ret.addItem(HIDKEY, hidColItem);
      // add customize menu item
      CustomizeMenuItem customItemCmd = new CustomizeMenuItem(columnName, this, menuContext, index);
      customItemCmd.setText("Customize...");
      customItemCmd.setToolTipText("Customize...");
      ret.addItem(columnName, customItemCmd);
      ret.addSeparator();
      ItemActionCallback autofitCmd = new AutofitColumnAction(this, table);
      String AUTOFKEY = LocalizationUtil.getString("AUTOFIT_COLUMN");
      FitMenuItem autofitMenuItem = new FitMenuItem(AUTOFKEY, autofitCmd, false);
      autofitMenuItem.setToolTipText(AUTOFKEY);
      ret.addItem(AUTOFKEY, autofitMenuItem);
      ItemActionCallback autofitAllCmd = new AutofitAllColumnsAction(this, table);
      String AUTOAKEY = LocalizationUtil.getString("AUTOFIT_ALLCOLUMNS");
      FitMenuItem autofitAllMenuItem = new FitMenuItem(AUTOAKEY, autofitAllCmd, true);
      autofitAllMenuItem.setToolTipText(AUTOAKEY);
      ret.addItem(AUTOAKEY, autofitAllMenuItem);
      return ret;
   }

   /**
    * Stored through a static ColumnPreferences call rather than on this instance.
    */
   public void setAutoCommit(boolean enabled) {
      ColumnPreferences.setAutoCommit(enabled);
   }
}
