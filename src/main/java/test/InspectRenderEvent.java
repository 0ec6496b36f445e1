package test;

/**
 * A render event of the positions table's specs. The spec does not keep its render events.
 */
public class InspectRenderEvent {
}
