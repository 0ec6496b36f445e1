package test;

/**
 * A render event of the positions table's specs. The spec only keeps its render events.
 */
public class FlatRenderEvent {
}
