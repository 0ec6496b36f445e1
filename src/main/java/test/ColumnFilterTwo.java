package test;

/**
 * A filter of the dialog tables' specs. The spec only keeps its filters.
 */
public class ColumnFilterTwo {
}
