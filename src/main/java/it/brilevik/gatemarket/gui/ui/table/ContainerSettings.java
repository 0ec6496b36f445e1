package it.brilevik.gatemarket.gui.ui.table;

/**
 * The settings of the window that holds a customizable table, handed to the column options.
 */
public class ContainerSettings {
}
