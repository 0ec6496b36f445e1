package unnamed;

/**
 * Global preferences of the column customizer.
 */
class ColumnPreferences {

   private static boolean autoCommit;

   static void setAutoCommit(boolean enabled) {
      autoCommit = enabled;
   }
}
