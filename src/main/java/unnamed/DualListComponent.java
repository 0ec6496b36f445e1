package unnamed;

/**
 * A customizable table of two shown parts, set 0 and set 1.
 */
public interface DualListComponent extends PositionsTableComponent {
}
