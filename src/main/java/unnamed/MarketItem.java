package unnamed;

/**
 * A market of the clearing system, shown as its id.
 */
public class MarketItem {

    private final String id;

    public MarketItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String toString() {
        return id;
    }
}
