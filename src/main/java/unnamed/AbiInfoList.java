package unnamed;

import java.util.Vector;

/**
 * A list of members (AbiInfo).
 */
public class AbiInfoList extends Vector {
}
