package unnamed;

/**
 * The last render event of a table spec. The spec only keeps its render events.
 */
public class DefaultRenderEvent {

    /**
     * @param source the source of the event, null for none
     */
    public DefaultRenderEvent(Object source) {
    }
}
