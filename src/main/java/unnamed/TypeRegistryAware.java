/*
 * Lets a column type receive the registry once all types are loaded.
 */
package unnamed;

public interface TypeRegistryAware {

    public void bindRegistry(TypeRegistry registry);
    public ColumnType getType();
}
