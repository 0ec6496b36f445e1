package it.brilevik.gatemarket.util;

import java.io.Serializable;

/**
 * Serializable monitor of SyncPoint.
 */
public class SyncLock implements Serializable {
}
