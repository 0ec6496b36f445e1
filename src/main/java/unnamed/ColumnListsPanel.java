package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;

/**
 * The customizer's two lists: the shown columns, locked (set 0) ones ticked and first, and the
 * hidden ones sorted by name; with buttons to show, hide and move them.
 */
public class ColumnListsPanel extends JPanel {

   static Font font = UIManager.getFont("List.font");
   static Border lockBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY);
   static Border noLockedBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY);
   static Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 1, 0);

   final ColumnList visibleList;
   final ColumnList hiddenList;
   int lastLockedIndex = -1;
   private final Map labels = new HashMap();
   private final JButton showButton;
   private final JButton hideButton;
   private final JButton upButton;
   private final JButton downButton;

   public ColumnListsPanel(ColumnCustomizer customizer, ContainerSettings cs, TextSettings ts) {
      visibleList = new ColumnList(this, new LockableListModel());
      hiddenList = new ColumnList(this, new SortedLockableListModel(this));
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      add(scroll(visibleList, "SHOWN_COLUMNS"));
      JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 4));
      ColumnButtonListener listener = new ColumnButtonListener(this);
      showButton = button(buttons, "SHOW_COLUMN", listener);
      hideButton = button(buttons, "HIDE_COLUMN", listener);
      upButton = button(buttons, "MOVE_UP", listener);
      downButton = button(buttons, "MOVE_DOWN", listener);
      Box middle = Box.createVerticalBox();
      middle.add(buttons);
      add(middle);
      add(scroll(hiddenList, "HIDDEN_COLUMNS"));
      selectionChanged(visibleList);
   }

   private JScrollPane scroll(ColumnList list, String title) {
      list.setCellRenderer(new CheckBoxListRenderer(list));
      list.addListSelectionListener(new SelectionSyncListener(this));
      JScrollPane pane = new JScrollPane(list);
      pane.setBorder(BorderFactory.createTitledBorder(LocalizationUtil.getString(title)));
      return pane;
   }

   private static JButton button(JPanel buttons, String key, ColumnButtonListener listener) {
      JButton button = new JButton(LocalizationUtil.getString(key));
      button.setActionCommand(key);
      button.addActionListener(listener);
      buttons.add(button);
      return button;
   }

   private LockableListModel model(ColumnList list) {
      return (LockableListModel) list.getModel();
   }

   /**
    * Shows the shown items and hidden ones in the visible list, and the other ordered names, not
    * shown, in the hidden list.
    */
   void setContents(List shownOrder, List fixedShown, List shownItems, List hiddenOrder, List fixedHidden,
         List hiddenItems, List lockedNames, Map customizedNames) {
      List visible = new ArrayList(shownItems);
      visible.addAll(hiddenItems);
      List names = new ArrayList(shownOrder);
      names.addAll(hiddenOrder);
      List rest = new ArrayList();
      for (Iterator i = names.iterator(); i.hasNext();) {
         String name = (String) i.next();
         ColumnItem item = new ColumnItem(name, shownOrder.contains(name), lockedNames.contains(name),
               !customizedNames.containsKey(name));
         if (!visible.contains(item) && !rest.contains(item)) {
            rest.add(item);
         }
      }
      labels.clear();
      names.addAll(visible);
      for (Iterator i = names.iterator(); i.hasNext();) {
         String name = i.next().toString();
         labels.put(name, ColumnStore.getLabel(name));
      }
      model(visibleList).setContents(labels, visible);
      model(hiddenList).setContents(labels, rest);
      // Both lists are as wide as the longest name, wherever it goes.
      int width = 0;
      for (Iterator i = labels.values().iterator(); i.hasNext();) {
         JCheckBox box = new JCheckBox((String) i.next(), CheckIcons.checkedIcon);
         box.setFont(font);
         width = Math.max(width, box.getPreferredSize().width);
      }
      visibleList.setFixedCellWidth(width);
      hiddenList.setFixedCellWidth(width);
      // The old selection does not belong to the new rows: it is cleared.
      visibleList.clearSelection();
      hiddenList.clearSelection();
      updateLastLocked();
   }

   private void updateLastLocked() {
      lastLockedIndex = -1;
      while (lastLockedIndex + 1 < visibleList.getModel().getSize() && model(visibleList).isLockedAt(lastLockedIndex + 1)) {
         lastLockedIndex++;
      }
      visibleList.repaint();
   }

   List getVisibleItems() {
      return new ArrayList(model(visibleList).getElements());
   }

   List getHiddenItems() {
      return new ArrayList(model(hiddenList).getElements());
   }

   /**
    * Ticks or unticks the item; in the visible list it moves to the end of the locked block or to
    * the start of the others.
    */
   void toggleLock(ColumnList list, int index) {
      LockableListModel model = model(list);
      boolean locked = !model.isLockedAt(index);
      model.setLockedAt(index, locked);
      if (list == visibleList) {
         ColumnItem item = model.removeAt(index);
         model.insertItem(item, locked ? lastLockedIndex + 1 : lastLockedIndex);
         list.setSelectedIndex(model.indexOfItem(item));
         updateLastLocked();
      }
   }

   /**
    * Moves the selected item from one list to the other: a locked one to the end of the locked
    * block, another to the end, a hidden one to its place by name.
    */
   void moveAcross(ColumnList from, ColumnList to) {
      int index = from.getSelectedIndex();
      if (index == -1) {
         return;
      }
      ColumnItem item = model(from).removeAt(index);
      LockableListModel target = model(to);
      if (to == hiddenList) {
         List sorted = new ArrayList(target.getElements());
         sorted.add(item);
         target.setContents(labels, sorted);
      } else {
         target.insertItem(item, item.isLocked() ? lastLockedIndex + 1 : target.getSize());
      }
      from.clearSelection();
      to.setSelectedIndex(target.indexOfItem(item));
      updateLastLocked();
   }

   /**
    * Moves the selected visible item up (-1) or down (1) within its locked or unlocked block.
    */
   void moveSelected(int offset) {
      int index = visibleList.getSelectedIndex();
      LockableListModel model = model(visibleList);
      int to = index + offset;
      if (index == -1 || to < 0 || to >= model.getSize() || model.isLockedAt(index) != model.isLockedAt(to)) {
         return;
      }
      model.moveItem(index, offset);
      visibleList.setSelectedIndex(to);
   }

   /**
    * Clears the other list's selection when this one selects, and enables the buttons that apply.
    */
   void selectionChanged(ColumnList list) {
      if (list.getSelectedIndex() != -1) {
         (list == visibleList ? hiddenList : visibleList).clearSelection();
      }
      boolean shown = visibleList.getSelectedIndex() != -1;
      hideButton.setEnabled(shown && visibleList.getModel().getSize() > 1);
      upButton.setEnabled(shown);
      downButton.setEnabled(shown);
      showButton.setEnabled(hiddenList.getSelectedIndex() != -1);
   }

   void destroy() {
      model(visibleList).clear();
      model(hiddenList).clear();
   }
}
