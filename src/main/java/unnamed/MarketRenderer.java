package unnamed;

/**
 * The market format of the dialog tables' columns.
 */
public class MarketRenderer extends MarketFormat {
}
