/*
 * Orders objects by their toString text, so "10" sorts before "9"; null sorts before any non-null
 * value.
 */
package it.brilevik.gatemarket.gui.ui.table;

import java.util.Comparator;

/**
 * Orders values by their text, nulls first.
 */
public class TextComparator implements Comparator {

    public int compare(Object a, Object b) {
        if (a == null || b == null) {
            // Two nulls compare equal.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.toString().compareTo(b.toString());
    }
}
