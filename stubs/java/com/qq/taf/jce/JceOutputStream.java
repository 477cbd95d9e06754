// Stand-in for the JCE codec's writer: each field is a tag byte, a type byte and its value.
// A null field is left out, so a reader requiring its tag fails.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int NUM = 0, STR = 1, MAP = 2, LIST = 3, STRUCT = 4, END = 5;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Every field here starts with a full tag byte and a type byte, and every number takes eight
     * bytes. The JCE codec packs tag and type into one head byte and writes numbers in the fewest
     * bytes that hold them, so the two formats cannot read each other.
     */
    private void head(int tag, int type) throws IOException {
        out.writeByte(tag);
        out.writeByte(type);
    }

    public void write(long v, int tag) {
        try {
            head(tag, NUM);
            out.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(Object v, int tag) {
        try {
            if (v == null) return;
            if (v instanceof Number || v instanceof Boolean) {
                write(v instanceof Boolean ? ((Boolean) v ? 1L : 0L) : ((Number) v).longValue(), tag);
            } else if (v instanceof String) {
                byte[] b = ((String) v).getBytes(StandardCharsets.UTF_8);
                head(tag, STR);
                out.writeInt(b.length);
                out.write(b);
            } else if (v instanceof Map) {
                head(tag, MAP);
                out.writeInt(((Map<?, ?>) v).size());
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    write(e.getKey(), 0);
                    write(e.getValue(), 1);
                }
            } else if (v instanceof Collection) {
                head(tag, LIST);
                out.writeInt(((Collection<?>) v).size());
                for (Object e : (Collection<?>) v) write(e, 0);
            } else if (v instanceof JceStruct) {
                head(tag, STRUCT);
                ((JceStruct) v).writeTo(this);
                head(0, END);
            } else {
                throw new IllegalArgumentException("unsupported type " + v.getClass());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
