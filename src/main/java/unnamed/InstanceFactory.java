/*
 * Builds an object from a class name through its no-argument constructor; any reflective failure
 * becomes an IllegalStateException naming the class.
 */
package unnamed;

/**
 * Creates objects by class name.
 */
public class InstanceFactory {

    public static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
