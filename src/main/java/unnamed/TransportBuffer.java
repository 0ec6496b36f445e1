package unnamed;

/**
 * Binary transport buffer; the channel itself carries text lines.
 */
public class TransportBuffer {
}
