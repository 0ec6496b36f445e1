/*
 * Keeps one process-wide map from one-byte type codes to Encodable classes, filled by the private
 * constructor. Registration also tags each class with its code via setReference on a new instance;
 * getTypeCode reads that tag from an object, and createInstance makes a fresh object for a code.
 */
package it.brilevik.trsp.pack.inst;

import java.util.HashMap;
import java.util.Map;

import unnamed.Encodable;
import unnamed.KeyedException;
import unnamed.KeyedMessage;
import unnamed.ServiceMessage;

/**
 * Maps the one-character type codes of the line codec to their classes.
 */
public class InstanceResolver {

    private static final InstanceResolver INSTANCE = new InstanceResolver();

    private final Map classes = new HashMap();

    private InstanceResolver() {
        register((byte)'K', KeyedMessage.class);
        register((byte)'X', KeyedException.class);
        register((byte)'S', ServiceMessage.class);
    }

    public static InstanceResolver getInstance() {
        return INSTANCE;
    }

    private void register(byte code, Class type) {
        classes.put(Byte.valueOf(code), type);
        try {
            ((Encodable)type.newInstance()).setReference(Byte.valueOf(code));
        } catch (ReflectiveOperationException e) {
            // A class without an accessible no-argument constructor ends up here; since INSTANCE
            // is built in a static field, this aborts initialisation of InstanceResolver itself.
            throw new IllegalArgumentException("Cannot register " + type.getName(), e);
        }
    }

    public byte getTypeCode(Encodable e) {
        if (e.getReference() == null) {
            throw new IllegalArgumentException("No type code for " + e.getClass().getName());
        }
        return e.getReference().byteValue();
    }

    public Object createInstance(byte code) throws InstantiationException, IllegalAccessException {
        Class type = (Class)classes.get(Byte.valueOf(code));
        if (type == null) {
            // The code is printed as its character, matching the letters used at registration.
            throw new InstantiationException("Unknown type code " + (char)code);
        }
        return type.newInstance();
    }
}
