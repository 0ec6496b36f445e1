package unnamed;

import java.util.ArrayList;

/**
 * The customizer's fixed set-0 items.
 */
class FixedItemList extends ArrayList {

   FixedItemList(ColumnCustomizer owner) {
   }
}
