package it.brilevik.gatemarket.gui.ui.table;

import unnamed.PositionsTableComponent;

/**
 * A customizable table of one part: its only shown set of columns is set 0.
 */
public interface DataTable extends PositionsTableComponent {
}
