package unnamed;

/**
 * A series, as the rows name it: its id, ISIN code and symbol.
 */
public class Instrument {
    private final String id;

    private final String isinCode;

    private final String symbol;

    public Instrument(String id, String isinCode, String symbol) {
        this.id = id;
        this.isinCode = isinCode;
        this.symbol = symbol;
    }

    public String getId() {
        return id;
    }

    public String getIsinCode() {
        return isinCode;
    }

    public String getSymbol() {
        return symbol;
    }
}
