// Stand-in for the JCE codec's displayer: one "name: value" line per field, nested values indented.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void indent() {
        for (int i = 0; i < level; i++) sb.append('\t');
    }

    public JceDisplayer display(Object v, String name) {
        indent();
        if (name != null) sb.append(name).append(": ");
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
        } else if (v instanceof Map) {
            sb.append("{\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) new JceDisplayer(sb, level + 1).display(e.getValue(), String.valueOf(e.getKey()));
        } else if (v instanceof Collection) {
            sb.append("[\n");
            for (Object e : (Collection<?>) v) new JceDisplayer(sb, level + 1).display(e, null);
        } else {
            sb.append(v).append('\n');
            return this;
        }
        indent();
        sb.append(v instanceof Collection ? "]\n" : "}\n");
        return this;
    }
}
