package unnamed;

/**
 * The one-part table of the dialogs, the trades and the transfers, made by TableFactory.create.
 */
public class GTableType extends EditableTableHost {
}
