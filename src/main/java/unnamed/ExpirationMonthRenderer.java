package unnamed;

/**
 * The expiration month format of the dialog tables' columns.
 */
public class ExpirationMonthRenderer extends ExpirationMonthFormat {
}
