package unnamed;

/**
 * The number format of the dialog tables' columns.
 */
public class RoundedNumberRenderer extends NumberFieldFormat {

    public RoundedNumberRenderer() {
    }

    public RoundedNumberRenderer(ColumnType type, int minDecimals, int maxDecimals) {
        super(type, minDecimals, maxDecimals);
    }
}
