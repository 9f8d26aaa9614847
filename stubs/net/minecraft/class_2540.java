package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's packet buffer (class_2540). It keeps the values written, in order and
 * with their types; reads take them back in that order, and a read past the end or of another
 * type fails, as a real buffer would.
 */
public class class_2540 {
    private final List<Object> values = new ArrayList<>();
    private int readIndex;

    public class_2540 writeInt(int value) {
        values.add(value);
        return this;
    }

    public class_2540 writeLong(long value) {
        values.add(value);
        return this;
    }

    public class_2540 writeBoolean(boolean value) {
        values.add(value);
        return this;
    }

    public class_2540 method_10814(String value) {
        values.add(value);
        return this;
    }

    public int readInt() {
        return read(Integer.class);
    }

    public long readLong() {
        return read(Long.class);
    }

    public boolean readBoolean() {
        return read(Boolean.class);
    }

    public String method_19772() {
        return read(String.class);
    }

    private <T> T read(Class<T> type) {
        if (readIndex >= values.size()) {
            throw new IndexOutOfBoundsException("read of " + typeName(type) + " past the end of the packet");
        }
        Object value = values.get(readIndex);
        if (!type.isInstance(value)) {
            throw new IllegalStateException("read of " + typeName(type) + " where the packet holds " + field(value));
        }
        readIndex++;
        return type.cast(value);
    }

    /**
     * The fields written, in the form the stand-in host's {@code recv} takes, such as
     * {@code int:7 string:"Fix the roof"}.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        for (Object value : values) {
            fields.add(field(value));
        }
        return String.join(" ", fields);
    }

    private static String field(Object value) {
        return typeName(value.getClass()) + ":" + (value instanceof String text ? quote(text) : value);
    }

    private static String typeName(Class<?> type) {
        if (type == Integer.class) return "int";
        if (type == Long.class) return "long";
        if (type == Boolean.class) return "bool";
        return "string";
    }

    /**
     * Puts text in double quotes, with backslashes, quotes and line breaks escaped, so that it
     * prints on one line and reads back the same.
     */
    public static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
