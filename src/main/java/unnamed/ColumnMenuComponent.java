package unnamed;

/**
 * A menu built for one column, shown by the table header's popup.
 */
public interface ColumnMenuComponent {
}
