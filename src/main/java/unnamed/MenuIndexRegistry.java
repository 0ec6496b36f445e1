package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The menu position of each column name, shared by all customizers.
 */
class MenuIndexRegistry {

   static Map indexes = new HashMap();
   static Integer nextIndex = Integer.valueOf(100);
}
