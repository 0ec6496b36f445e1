package unnamed;

/**
 * A member in a combo: its code (display field 0) or its description (1).
 */
public class AbiComboItem {
    private final AbiInfo abiInfo;

    private final int displayField;

    public AbiComboItem(final AbiInfo info, final int field) {
        abiInfo = info;
        displayField = field;
    }

    public AbiInfo getAbiInfo() {
        return abiInfo;
    }

    public AbiInfo getAbi() {
        return getAbiInfo();
    }

    public String toString() {
        if (abiInfo == null) {
            return "";
        }
        return displayField == 0 ? abiInfo.getId() : abiInfo.getDescription();
    }
}
