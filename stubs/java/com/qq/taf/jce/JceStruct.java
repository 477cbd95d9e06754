// Stand-in for the JCE codec's struct base (no registry serves it); written from the callers.
package com.qq.taf.jce;

public abstract class JceStruct implements Cloneable {
    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
