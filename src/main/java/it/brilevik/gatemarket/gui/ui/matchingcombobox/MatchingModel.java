package it.brilevik.gatemarket.gui.ui.matchingcombobox;

/**
 * A filter model, as UserSession declares it.
 */
public interface MatchingModel {
}
