/*
 * Pairs a request key with a message object and encodes that pair as text. Text encoding writes
 * the key, then a one-character type code from InstanceResolver, then the message's own encoding
 * one depth deeper. decode creates the instance from that code and lets it read its own part.
 * Binary encoding writes only the message, and only when it is BinaryEncodable. Equality compares
 * key and message, and the reference byte is static and shared.
 */
package unnamed;

import it.brilevik.trsp.pack.inst.InstanceResolver;

import java.io.Serializable;
import java.util.Objects;

/**
 * Generic message wrapper that carries
 * a key/message pair.
 * 
 */
public class KeyedMessage
implements BinaryEncodable, Encodable, Serializable {

	private static final long serialVersionUID = 8501036440664434814L;
	
	private Integer key;
    private Object message;

    /**
     *  Reference shared by all instances.
     */
    private static transient Byte reference;
    
    public KeyedMessage() {
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
    
    @Override
    public String toString() {
    	// Returns null, not a string, when there is no message; otherwise the class name and text
    	// joined by '/'.
    	return (message == null) ? null : message.getClass().getName() + "/" + message.toString();
    }
    
    @Override
    public boolean equals(Object o) {
    	boolean eq = false;
    	if (o instanceof KeyedMessage) {
    		KeyedMessage m = (KeyedMessage)o;
    		eq = Objects.equals(m.getMessage(), getMessage()) && Objects.equals(m.getKey(), getKey());
    	}
    	return eq;
    }
    
    @Override
    public void encodeTo(TransportBuffer buffer) {
    	if (message != null) {
    		if (message instanceof BinaryEncodable) {
    			((BinaryEncodable)message).encodeTo(buffer);
    		}
    	}
    }

    @Override
    public void setReference(Byte id) {
        KeyedMessage.reference = id;
    }

    @Override
    public Byte getReference() {
        return reference;
    }

    @Override
    public void encode(StringBuilder stream, int depth) {
        if (key != null) {
            stream.append(String.valueOf(key));
        } else {
            stream.append(CodecConstants.NULL_MARKER);
        }
        stream.append(CodecConstants.SEPARATORS[depth]);
        if (message != null) {
            // A non-null message must be Encodable, or this cast throws ClassCastException.
            Encodable s = (Encodable)message;
            // The type code is cast to a char, so a single character in the stream carries it.
            stream.append((char)InstanceResolver.getInstance().getTypeCode(s));
            s.encode(stream, depth + 1);
        } else {
            stream.append(CodecConstants.NULL_MARKER);
        }
        stream.append(CodecConstants.SEPARATORS[depth]);
    }

    @Override
    public int decode(String stream, int startAt, int depth)
    throws IllegalAccessException, InstantiationException {
        int intTo = 0;
        if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth)) {
            startAt += 1;
            this.key = null;
        } else {
            intTo = stream.indexOf(CodecConstants.SEPARATORS[depth], startAt);
            this.key = new Integer(stream.substring(startAt, intTo));
            startAt = intTo;
        }
        startAt += 1;
        if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth)) {
            startAt += 1;
            this.message = null;
        } else {
            // The character at startAt is the type code. The nested decode starts one past it and
            // returns the index past its own closing separator.
            Object x = InstanceResolver.getInstance().createInstance((byte)stream.charAt(startAt));
            this.message = x;
            startAt = ((Encodable)x).decode(stream, startAt + 1, depth + 1);
        }
        // Adding one steps over the closing separator for this depth.
        return startAt + 1;
    }
}
