package unnamed;

/**
 * The date format of the dialog tables' columns.
 */
public class DateRenderer extends DateFieldFormat {
}
