package unnamed;

/**
 * Writes an expiration month as the clearing system sends it (yyyyMM), or a Date, as MM/yyyy.
 */
public class ExpirationMonthFormat extends DateFieldFormat {

    public ExpirationMonthFormat() {
        super("yyyyMM", "MM/yyyy");
    }
}
