package test;

/**
 * A filter of the dialog tables' specs. The spec does not keep its filters.
 */
public class ColumnFilterOne {
}
