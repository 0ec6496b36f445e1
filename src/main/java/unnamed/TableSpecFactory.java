package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts shared by the table specs.
 */
public class TableSpecFactory {

    public static ColumnFilterThree createDefaultFilter() {
        return new ColumnFilterThree(null);
    }

    /**
     * @return the columns every spec ends with: none is defined
     */
    public static List createCommonColumns() {
        return new ArrayList();
    }
}
