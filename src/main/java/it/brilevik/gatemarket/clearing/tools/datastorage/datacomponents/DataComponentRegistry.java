package it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's data components by name, each created on first use and shared by every tool
 * (the positions tool and the exercise request tool share "SubscribePositions").
 */
public class DataComponentRegistry {
    private static final Map components = new HashMap();

    public static synchronized DataComponent getComponent(final String name) {
        DataComponent component = (DataComponent) components.get(name);
        if (component == null) {
            component = new DataComponent();
            components.put(name, component);
        }
        return component;
    }

    public static DataComponent get(final String name) {
        return getComponent(name);
    }
}
