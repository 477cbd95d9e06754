// Stand-in for the JCE codec's reader over the fields JceOutputStream writes. Fields come in
// tag order; a reader skips lower tags, a missing required tag throws, a missing optional one
// gives the default (the value passed in, "" for a string, null for a map, list or struct).
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer in;

    public JceInputStream(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    /** Moves to the value of the field under tag and returns its type, or -1 when absent. */
    private int skipTo(int tag, boolean required) {
        while (in.remaining() >= 2) {
            int start = in.position();
            // Here the reader takes a whole tag byte and then a type byte, which is this stub
            // writer's layout. The JCE codec instead packs tag and type into one head byte, so
            // bytes written by the real codec do not decode here.
            int t = in.get() & 0xFF, type = in.get();
            if (type == JceOutputStream.END || t > tag) {
                in.position(start);
                break;
            }
            if (t == tag) return type;
            skip(type);
        }
        // A missing required tag throws IllegalStateException in this stub, whereas the JCE codec
        // throws its own JceDecodeException.
        if (required) throw new IllegalStateException("required field missing, tag " + tag);
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.NUM: in.position(in.position() + 8); break;
            case JceOutputStream.STR: int n = in.getInt(); in.position(in.position() + n); break;
            case JceOutputStream.MAP:
            case JceOutputStream.LIST:
                long count = (long) in.getInt() * (type == JceOutputStream.MAP ? 2 : 1);
                for (long i = 0; i < count; i++) { in.get(); skip(in.get()); }
                break;
            case JceOutputStream.STRUCT: skipStruct(); break;
            default: throw new IllegalStateException("bad type " + type);
        }
    }

    private void skipStruct() {
        for (int type; (type = in.get(in.position() + 1)) != JceOutputStream.END; ) {
            in.get();
            skip(in.get());
        }
        in.position(in.position() + 2);
    }

    private static void expect(int type, int wanted, int tag) {
        if (type != wanted) throw new IllegalStateException("type mismatch at tag " + tag);
    }

    public long read(long def, int tag, boolean required) {
        int type = skipTo(tag, required);
        if (type < 0) return def;
        expect(type, JceOutputStream.NUM, tag);
        return in.getLong();
    }

    public int read(int def, int tag, boolean required) {
        return (int) read((long) def, tag, required);
    }

    public boolean read(boolean def, int tag, boolean required) {
        return read(def ? 1L : 0L, tag, required) != 0;
    }

    public String readString(int tag, boolean required) {
        int type = skipTo(tag, required);
        if (type < 0) return "";
        expect(type, JceOutputStream.STR, tag);
        byte[] b = new byte[in.getInt()];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Reads a new value shaped like proto: a Map or List by its first entry, or a struct. */
    public Object read(Object proto, int tag, boolean required) {
        if (proto instanceof String) return readString(tag, required);
        if (proto instanceof Boolean) return read((boolean) (Boolean) proto, tag, required);
        if (proto instanceof Integer) return read((int) (Integer) proto, tag, required);
        if (proto instanceof Long) return read((long) (Long) proto, tag, required);
        int type = skipTo(tag, required);
        if (type < 0) return null;
        if (proto instanceof Map) {
            expect(type, JceOutputStream.MAP, tag);
            Map.Entry<?, ?> e = ((Map<?, ?>) proto).entrySet().iterator().next();
            Map<Object, Object> m = new HashMap<>();
            for (int n = in.getInt(); n > 0; n--) m.put(read(e.getKey(), 0, true), read(e.getValue(), 1, true));
            return m;
        }
        if (proto instanceof List) {
            expect(type, JceOutputStream.LIST, tag);
            Object p = ((List<?>) proto).get(0);
            ArrayList<Object> l = new ArrayList<>();
            for (int n = in.getInt(); n > 0; n--) l.add(read(p, 0, true));
            return l;
        }
        expect(type, JceOutputStream.STRUCT, tag);
        try {
            JceStruct s = (JceStruct) proto.getClass().getDeclaredConstructor().newInstance();
            s.readFrom(this);
            skipStruct();
            return s;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
