package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.util.Comparator;

/**
 * Compares a combo item with the typed text ignoring case, in the order of SortedComboModel.
 */
class ItemComparator implements Comparator {

    ItemComparator(AutoCompleteEditor editor) {
    }

    public int compare(Object listItem, Object typedText) {
        return String.CASE_INSENSITIVE_ORDER.compare(listItem.toString(), typedText.toString());
    }
}
