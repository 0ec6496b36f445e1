/*
 * Builds every ColumnType listed in a properties file and lets callers look them up by configured
 * key or by full class name. Each entry maps a class name to an id and an optional variant. The
 * class is built through its (Integer, Integer) constructor and stored in two maps. Only after all
 * entries are loaded do types implementing TypeRegistryAware get the registry.
 */
package unnamed;

import it.brilevik.gatemarket.util.PropertiesLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class TypeRegistry {

    private static final String CONFIG_PATH = "etc/client/typedef.config";
    private Map typesByKey;
    private Map typesByClass;
    private static TypeRegistry instance;

    public TypeRegistry() {
        this.typesByKey = new HashMap();
        this.typesByClass = new HashMap();
        initialize();
    }

    /**
     * Created on first call, which is when the configuration file is read.
     */
    public static TypeRegistry getInstance() {
        if (instance == null) {
            instance = new TypeRegistry();
        }
        return instance;
    }

    public Collection getAllTypes() {
        return typesByClass.values();
    }

    /**
     * Finds only types whose configured value had no variant part, such as "5"; an entry
     * configured as "5,-1" is found through getTypeByIds instead.
     */
    public ColumnType getTypeById(int id) {
        return findByKey(new StringBuffer().append(id).toString());
    }

    /**
     * The key is rebuilt with ColumnType.separator and must equal the configured value character
     * for character.
     */
    public ColumnType getTypeByIds(int id, int variant) {
        return findByKey(new StringBuffer().append(id).append(ColumnType.separator).append(variant).toString());
    }

    public ColumnType getTypeByName(String typeName) {
        return findByName(typeName);
    }

    private ColumnType findByName(String typeName) {
        // Keys are fully qualified class names, as stored by instantiate.
        return (ColumnType) typesByClass.get(typeName);
    }

    private ColumnType findByKey(String typeKey) {
        return (ColumnType) typesByKey.get(typeKey);
    }

    private void initialize() {
        Properties props = PropertiesLoader.load(CONFIG_PATH);
        if (props == null) {
            throw new RuntimeException(
                    new StringBuffer()
                            .append("Unable to load type definitions by ")
                            .append(CONFIG_PATH)
                            .append(": ")
                            .append("properties=null")
                            .toString());
        }
        Enumeration iter = props.keys();
        String typeKey = null;
        String className = null;
        Class[] constTypes = { Integer.class, Integer.class };
        List aware = new ArrayList();
        while (iter.hasMoreElements()) {
            className = (String) iter.nextElement();
            // The property key is the class name and the value is "id" or "id,variant". A missing
            // variant becomes -1, and for "7,2" the constructor gets 7 and 2.
            typeKey = props.getProperty(className).trim();
            StringTokenizer strtok = new StringTokenizer(typeKey, ",");
            // Parsing happens outside the try, so a non-numeric id ends the whole load with
            // NumberFormatException.
            Integer id = new Integer((String) strtok.nextElement());
            Integer typeVariant = null;
            if (strtok.hasMoreElements()) {
                typeVariant = new Integer((String) strtok.nextElement());
            } else {
                typeVariant = new Integer(-1);
            }
            Object[] args = new Object[] { id, typeVariant };
            // A class that fails to load or construct is printed and skipped, and the remaining
            // entries still load.
            try {
                ColumnType type = instantiate(Class.forName(className), constTypes, args, typeKey);
                if (type instanceof TypeRegistryAware) {
                    aware.add(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Binding waits until every entry is in the maps.
        for (int i = 0; i < aware.size(); i++) {
            ((TypeRegistryAware) aware.get(i)).bindRegistry(this);
        }
    }

    private ColumnType instantiate(
            Class typeClass, Class[] constructorTypes, Object[] arguments, String key)
            throws IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        ColumnType type =
                (ColumnType) typeClass.getConstructor(constructorTypes).newInstance(arguments);
        // A later entry with the same key or class replaces the earlier one.
        typesByKey.put(key, type);
        typesByClass.put(type.getClass().getName(), type);
        return type;
    }
}
