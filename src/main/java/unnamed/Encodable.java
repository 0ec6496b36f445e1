package unnamed;

/**
 * An object written to and read from one text line of the channel
 * (the separators of each depth are in CodecConstants).
 */
public interface Encodable {

    public void encode(StringBuilder stream, int depth);

    /**
     * @return the index just past this object's trailing separator
     */
    public int decode(String stream, int startAt, int depth)
    throws IllegalAccessException, InstantiationException;

    /** Sets the type code shared by all instances of the class. */
    public void setReference(Byte id);

    public Byte getReference();
}
