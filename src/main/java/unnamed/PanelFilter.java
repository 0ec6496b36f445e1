package unnamed;

/**
 * A filter a tab panel puts on the rows it receives; the positions panel has none.
 */
public interface PanelFilter {
}
