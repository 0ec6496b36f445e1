package unnamed;

import java.util.ArrayList;

/**
 * The customizer's fixed set-0 items.
 */
class FixedItemList extends ArrayList {

   final ColumnCustomizer owner;

   FixedItemList(ColumnCustomizer owner) {
      this.owner = owner;
   }
}
