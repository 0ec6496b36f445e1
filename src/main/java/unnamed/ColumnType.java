/*
 * Base for column types that state how a table value is aligned, compared, formatted and given an
 * icon. Each type carries a numeric id and variant and takes its name from its simple class name.
 * Ordering follows that name, while equality and hash follow the class alone, so two instances of
 * one class are equal whatever their ids.
 */
package unnamed;

import java.text.Format;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public abstract class ColumnType
implements Comparable {

    protected int id;
    protected int variant;
    protected String name;
    protected String description;

    /**
     * TypeRegistry.getTypeByIds joins id and variant with this same character, so changing it
     * changes registry lookups too.
     */
    public static char separator = ',';

    protected static final Integer ALIGN_RIGHT = new Integer(SwingConstants.RIGHT);

    protected static final Integer ALIGN_CENTER = new Integer(SwingConstants.CENTER);

    protected static final Integer ALIGN_LEFT = new Integer(SwingConstants.LEFT);

    public ColumnType() {
        // -1 stands for both no id and no variant, the same default TypeRegistry uses for a
        // missing variant.
        this(Integer.valueOf(-1), Integer.valueOf(-1));
    }

    public ColumnType(Integer id, Integer typeVariant) {
        this.id = id.intValue();
        this.variant = typeVariant.intValue();
        // The package is stripped, so a.b.PriceType gets the name PriceType; a class in the
        // default package keeps its full name.
        int lastDot = getClass().getName().lastIndexOf('.');
        if (lastDot == -1) {
            this.name = getClass().getName();
        } else {
            this.name = getClass().getName().substring(lastDot + 1);
        }
        // For id 3 and variant -1, the description is "3,-1" with the default separator.
        this.description = new StringBuffer().append(id).append(separator).append(typeVariant).toString();
    }

    public abstract Integer getAlignment();

    public abstract Comparator getComparator();

    public abstract Format getFormat();

    public abstract String format(Object value);

    public int getId() {
        return id;
    }

    public int getVariant() {
        return variant;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon(Object value) {
        return null;
    }

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof ColumnType)) {
            // Anything that is not a ColumnType compares as greater than this type.
            return -1;
        }
        return this.name.compareTo(((ColumnType) o).getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o.getClass().getName().equals(getClass().getName()))
            return true;
        return false;
    }

    /** Equal types, being of one class, have the hash of that class's name. */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
