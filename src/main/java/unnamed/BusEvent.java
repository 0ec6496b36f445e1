package unnamed;

/**
 * An event published on the EventBus, known by its name.
 */
public class BusEvent {
    private final String name;

    public BusEvent(final String aName) {
        name = aName;
    }

    public String getName() {
        return name;
    }
}
