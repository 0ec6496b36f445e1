package it.brilevik.gatemarket.util;

/**
 * A user setting, as UserSession declares it.
 */
public class SettingsEntry {
}
