package unnamed;

/**
 * An object that can write itself to a binary transport buffer.
 */
public interface BinaryEncodable {

    public void encodeTo(TransportBuffer buffer);
}
