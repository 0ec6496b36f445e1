package unnamed;

/**
 * A clearing member: its ABI code, the market ABI it trades under and its description.
 */
public class AbiInfo {

    private final String id;
    private final String marketAbi;
    private final String description;

    public AbiInfo(String id, String marketAbi, String description) {
        this.id = id;
        this.marketAbi = marketAbi;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getMarketAbi() {
        return marketAbi;
    }

    public String getDescription() {
        return description;
    }
}
