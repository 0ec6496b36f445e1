/*
 * Callbacks that receive a size when an index is added or removed.
 */
package unnamed;

public interface IndexListener {
   void indexAdded(int size);
   void indexRemoved(int size);
}
