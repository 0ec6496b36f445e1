/*
 * Wraps a ColumnCustomizer built for the given table and settings, shows its panel, and forwards
 * save, apply, reset, cancel and destroy to it one for one.
 */
package it.brilevik.gatemarket.gui.ui.table.optiondialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import it.brilevik.gatemarket.gui.ui.table.ContainerSettings;
import unnamed.ColumnCustomizer;
import unnamed.ColumnOptionsBase;
import unnamed.PositionsTableComponent;
import unnamed.TextSettings;

/**
 * Shows the column customizer of a table, read from the table when built.
 */
public class OptionsPanelBase extends JPanel {

   private final ColumnOptionsBase options;

   public OptionsPanelBase(String id, PositionsTableComponent table, ContainerSettings cs, TextSettings ts) {
      super(new BorderLayout());
      options = new ColumnCustomizer(id, table, cs, ts);
      add(options.getPanel(), BorderLayout.CENTER);
      // Called only here, so the values shown are those read when the panel was built.
      options.reload();
   }

   public void save() {
      options.save();
   }

   public void apply() {
      options.apply();
   }

   public void reset() {
      options.reset();
   }

   public void cancel() {
      options.cancel();
   }

   /**
    * The dialog calls this from dispose, after the window is gone.
    */
   public void destroy() {
      options.destroy();
   }
}
