package unnamed;

/**
 * A column menu action that may be disabled.
 */
interface MenuActionCallback extends ItemActionCallback {
   boolean isEnabled();
}
