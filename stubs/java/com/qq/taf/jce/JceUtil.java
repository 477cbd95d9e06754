// Stand-in for the JCE codec's helpers: field equality for the structs' equals.
package com.qq.taf.jce;

import java.util.Objects;

public final class JceUtil {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
