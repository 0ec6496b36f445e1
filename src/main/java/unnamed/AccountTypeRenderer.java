package unnamed;

/**
 * The account type format of the dialog tables' columns.
 */
public class AccountTypeRenderer extends AccountTypeFormat {
}
