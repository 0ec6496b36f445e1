package unnamed;

/**
 * The last render event of a table spec. The spec does not keep its render events.
 */
public class DefaultRenderEvent {

    /**
     * @param source the source of the event, null for none
     */
    public DefaultRenderEvent(Object source) {
    }
}
