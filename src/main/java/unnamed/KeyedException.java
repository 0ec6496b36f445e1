/*
 * Carries a failure together with the integer key of the request it belongs to, and turns itself
 * into text and back. encode writes the key and the wrapped throwable's class name and message
 * between separators chosen by nesting depth. decode reads the same layout and rebuilds the
 * throwable by reflection. The reference byte is static, so every instance reports the one set
 * last.
 */
package unnamed;

import java.io.Serializable;

public class KeyedException
extends Throwable
implements Encodable, Serializable {
    
	private static final long serialVersionUID = -6430007408012052930L;
	
	private Integer key;
    private Throwable throwable;
    
    /**
     *  Reference shared by all instances.
     */
    private static transient Byte reference;
    
    public KeyedException() {
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void setReference(Byte id) {
        KeyedException.reference = id;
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
        if (throwable != null) {
            stream.
            append(throwable.getClass().getName()).
            append(CodecConstants.SEPARATORS[depth+1]);
            if (throwable.getLocalizedMessage() != null) {
                stream.append(throwable.getLocalizedMessage());
            } else {
                stream.append(CodecConstants.NULL_MARKER);
            }
            stream.append(CodecConstants.SEPARATORS[depth+1]);
        } else {
            stream.append(CodecConstants.NULL_MARKER);
        }
        stream.append(CodecConstants.SEPARATORS[depth]);
    }

    @Override
    public int decode(String stream, int startAt, int depth) {
        int intTo = 0;
        // A null marker takes one character; otherwise the key runs up to the next separator for
        // this depth.
        if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth)) {
            startAt += 1;
            this.key = null;
        } else {
            intTo = stream.indexOf(CodecConstants.SEPARATORS[depth], startAt);
            this.key = new Integer(stream.substring(startAt, intTo));
            startAt = intTo;
        }
        // Steps over the separator that follows the key.
        startAt += 1;
        if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth)) {
            startAt += 1;
            this.throwable = null;
        } else {
            String throwableName = null;
            String throwableMessage = null;
            intTo = stream.indexOf(CodecConstants.SEPARATORS[depth + 1], startAt);
            throwableName = stream.substring(startAt, intTo);
            startAt = intTo + 1;
            // The message is null when the marker comes right after the class-name separator.
            if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth + 1)) {
                startAt += 1;
            } else {
                intTo = stream.indexOf(CodecConstants.SEPARATORS[depth + 1], startAt);
                throwableMessage = stream.substring(startAt, intTo);
                startAt = intTo;
            }
            startAt += 1;
            try {
                // The named class needs a public constructor taking a String; any reflection
                // failure becomes a RuntimeException.
                this.throwable = (Throwable)
                Class.forName(throwableName).
                getConstructor(String.class).
                newInstance(throwableMessage);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Returns the index just past the closing separator for this depth, where the next field
        // starts.
        return startAt + 1;
    }
}
