package unnamed;

/**
 * Global preferences of the column customizer.
 */
class ColumnPreferences {

   static void setAutoCommit(boolean enabled) {
   }
}
