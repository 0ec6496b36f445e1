package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one request and answer message: an operation, named String parameters
 * and rows of String fields. An answer echoes the request's operation and
 * parameters and carries table data as rows.
 *
 * <p>Line form at depth d: operation |d (name |d+1 value |d+1)* |d
 * ((name |d+2 value |d+2)* |d+1)* |d
 */
public class ServiceMessage implements Encodable {

    private static Byte reference;

    private String operation;
    private Map parameters = new LinkedHashMap();
    private List rows = new ArrayList();

    public ServiceMessage() {
    }

    public ServiceMessage(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    /** @return the value, or null when absent */
    public String getParameter(String name) {
        return (String)parameters.get(name);
    }

    /** The parameters by name, in the order they were set. */
    public Map getParameters() {
        return parameters;
    }

    public void addRow(Map row) {
        rows.add(row);
    }

    /** @return the rows, each a Map of String fields */
    public List getRows() {
        return rows;
    }

    @Override
    public void setReference(Byte id) {
        ServiceMessage.reference = id;
    }

    @Override
    public Byte getReference() {
        return reference;
    }

    @Override
    public void encode(StringBuilder stream, int depth) {
        put(stream, operation, depth);
        putFields(stream, parameters, depth + 1);
        stream.append(CodecConstants.SEPARATORS[depth]);
        for (Iterator iter = rows.iterator(); iter.hasNext();) {
            putFields(stream, (Map)iter.next(), depth + 2);
            stream.append(CodecConstants.SEPARATORS[depth + 1]);
        }
        stream.append(CodecConstants.SEPARATORS[depth]);
    }

    @Override
    public int decode(String stream, int startAt, int depth) {
        operation = text(stream, startAt, depth);
        startAt = next(operation, startAt);
        startAt = readFields(stream, startAt, depth, parameters) + 1;
        rows.clear();
        while (stream.charAt(startAt) != CodecConstants.SEPARATORS[depth]) {
            Map row = new LinkedHashMap();
            startAt = readFields(stream, startAt, depth + 1, row) + 1;
            rows.add(row);
        }
        return startAt + 1;
    }

    /** Writes each field as name and value, both followed by the separator of the depth. */
    private static void putFields(StringBuilder stream, Map fields, int depth) {
        for (Iterator iter = fields.entrySet().iterator(); iter.hasNext();) {
            Map.Entry field = (Map.Entry)iter.next();
            put(stream, (String)field.getKey(), depth);
            put(stream, (String)field.getValue(), depth);
        }
    }

    /** Reads fields written at depth + 1 up to the separator of depth, whose index it returns. */
    private static int readFields(String stream, int startAt, int depth, Map fields) {
        fields.clear();
        while (stream.charAt(startAt) != CodecConstants.SEPARATORS[depth]) {
            String name = text(stream, startAt, depth + 1);
            startAt = next(name, startAt);
            String value = text(stream, startAt, depth + 1);
            startAt = next(value, startAt);
            fields.put(name, value);
        }
        return startAt;
    }

    private static void put(StringBuilder stream, String value, int depth) {
        stream.append(value == null ? String.valueOf(CodecConstants.NULL_MARKER) : value);
        stream.append(CodecConstants.SEPARATORS[depth]);
    }

    private static String text(String stream, int startAt, int depth) {
        if (CodecConstants.MARKERS.isNullAt(stream, startAt, depth)) {
            return null;
        }
        return stream.substring(startAt, stream.indexOf(CodecConstants.SEPARATORS[depth], startAt));
    }

    /** The index past a value read by text() and its separator. */
    private static int next(String value, int startAt) {
        return startAt + (value == null ? 1 : value.length()) + 1;
    }
}
