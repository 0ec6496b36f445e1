package it.brilevik.gatemarket.util;

/**
 * The user's preferences, as UserSession declares them.
 */
public class UserPreferences {
}
