/*
 * Holds one column's internal name with its available, locked and visible flags; only locked can
 * change after construction.
 */
package unnamed;

/**
 * One column in the customizer's lists. Two items are equal when their internal names are.
 */
class ColumnItem {

   private final String internalName;
   private final boolean available;
   private boolean locked;
   private final boolean visible;

   ColumnItem(String internalName, boolean available, boolean locked, boolean visible) {
      this.internalName = internalName;
      this.available = available;
      this.locked = locked;
      this.visible = visible;
   }

   String getInternalName() {
      return internalName;
   }

   boolean isLocked() {
      return locked;
   }

   /**
    * Changing the lock in place leaves equality unchanged, because equality compares only the
    * name.
    */
   void setLocked(boolean locked) {
      this.locked = locked;
   }

   boolean isUnavailable() {
      return !available;
   }

   boolean isVisible() {
      return visible;
   }

   /**
    * The flags are ignored here, so a contains check in ColumnListsPanel finds an item by its name
    * whatever its lock state.
    */
   @Override
   public boolean equals(Object o) {
      return o instanceof ColumnItem && internalName.equals(((ColumnItem) o).internalName);
   }

   @Override
   public int hashCode() {
      return internalName.hashCode();
   }

   /**
    * setContents turns items back into names through this method.
    */
   @Override
   public String toString() {
      return internalName;
   }
}
