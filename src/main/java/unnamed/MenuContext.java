package unnamed;

import java.awt.Component;

/**
 * Where a column menu was opened: the component under the popup.
 */
public class MenuContext {

   final Component invoker;

   public MenuContext(Component invoker) {
      this.invoker = invoker;
   }
}
