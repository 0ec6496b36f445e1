package it.brilevik.gatemarket.typedef.defaults;

import java.text.Format;

import unnamed.ColumnType;
import unnamed.NumberFieldFormat;
import unnamed.TypeRegistry;
import unnamed.TypeRegistryAware;

/**
 * Quantities: right-aligned numbers, ordered by value, written with up to three decimals. Bound to
 * the registry that loaded it, it answers the registry's instance of its type.
 */
public class SubNumberQuantityRoundedAdaptive extends SubNumberPriceRounded implements TypeRegistryAware {

    private TypeRegistry registry;

    public SubNumberQuantityRoundedAdaptive() {
    }

    public SubNumberQuantityRoundedAdaptive(Integer id, Integer variant) {
        super(id, variant);
    }

    public Format getFormat() {
        return new NumberFieldFormat(this, 0, 3);
    }

    public void bindRegistry(TypeRegistry registry) {
        this.registry = registry;
    }

    /**
     * @return the type as the registry holds it, or null before the registry is bound
     */
    public ColumnType getType() {
        return registry == null ? null : registry.getTypeByName(getClass().getName());
    }
}
