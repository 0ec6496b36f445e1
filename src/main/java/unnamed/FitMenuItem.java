package unnamed;

/**
 * A column menu item that autofits one column or all of them.
 */
class FitMenuItem extends ActionMenuItem {

   FitMenuItem(String text, ItemActionCallback cb, boolean allColumns) {
      super(text, cb);
   }
}
