package unnamed;

/**
 * Writes a volume: a whole number.
 */
public class VolumeFormat extends NumberFieldFormat {

    public VolumeFormat() {
        super(null, 0, 0);
    }
}
