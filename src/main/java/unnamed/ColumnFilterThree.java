package unnamed;

/**
 * The default filter of a table spec. The spec does not keep its filters.
 */
public class ColumnFilterThree {

    /**
     * @param column the column filtered, null for none
     */
    public ColumnFilterThree(Object column) {
    }
}
