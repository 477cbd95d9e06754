/*
 * Checks the binary framing of PackC and PackS. Each encode writes into a caller's buffer from an
 * offset and returns the byte count, and the matching decode reads that many bytes back into a
 * fresh instance. hasExtension decides whether the extension block (cmdInfo.cmdId and text) is
 * written, and in both packets that block adds 10 bytes. A buffer limit shorter than the encoded
 * size makes encode and decode throw ZXSDKProtocol_Invalid.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ZXSDKProtocolTest {

    /**
     * Fills every PackC field, including a negative sdkVersion and an empty token, so the round
     * trip also covers signed values and zero-length strings; only hasExtension varies between
     * calls.
     */
    private static ZXSDKProtocol.PackC packC(short hasExtension) {
        ZXSDKProtocol.PackC c = new ZXSDKProtocol.PackC();
        c.version = 7;
        c.flags = 3;
        c.hasExtension = hasExtension;
        c.timestamp = 1700000000;
        c.account = "ab";
        c.password = "c";
        c.sdkVersion = -1;
        c.seq = 9;
        c.token = "";
        c.extension.cmdInfo.cmdId = 12;
        c.extension.text = "hi";
        return c;
    }

    @Test
    public void packCRoundTripsWithAndWithoutExtension() {
        byte[] buf = new byte[64];
        assertEquals(34, packC((short) 0).encode(buf, buf.length, 0));
        ZXSDKProtocol.PackC d = new ZXSDKProtocol.PackC();
        assertEquals(34, d.decode(buf, 34, 0));
        assertEquals(34, d.magic); // the total length sits in the first four bytes
        assertEquals("ab", d.account);
        assertEquals(-1, d.sdkVersion);
        // With the extension off, the block is not carried, so text keeps its default null even
        // though the source set "hi".
        assertNull(d.extension.text);

        // The same fields with the extension on take 44 bytes, 10 more than the 34 above.
        assertEquals(44, packC((short) ZXSDKProtocol.ProtocolConstants.ENABLED).encode(buf, buf.length, 0));
        d = new ZXSDKProtocol.PackC();
        assertEquals(44, d.decode(buf, 44, 0));
        assertEquals(7, d.version);
        assertEquals(1700000000, d.timestamp);
        assertEquals(12, d.extension.cmdInfo.cmdId);
        assertEquals("hi", d.extension.text);
    }

    @Test
    public void packSRoundTripsAtAnOffsetWithAndWithoutExtension() {
        byte[] buf = new byte[40];
        buf[0] = 42;
        ZXSDKProtocol.PackS s = new ZXSDKProtocol.PackS();
        s.hasExtension = 1;
        s.seq = 5;
        s.code = -2;
        s.extension.cmdInfo.cmdId = 3;
        s.extension.text = "hi";
        // The second argument counts bytes from the offset: 30 from offset 10 reaches the end of
        // the 40-byte buffer and holds the 22 bytes written.
        assertEquals(22, s.encode(buf, 30, 10));
        assertEquals(42, buf[0]); // nothing before offset is touched
        ZXSDKProtocol.PackS d = new ZXSDKProtocol.PackS();
        assertEquals(22, d.decode(buf, 30, 10));
        // PackS stores the encoded length, 22, in id, just as PackC stores its length in magic.
        assertEquals(22, d.id);
        assertEquals(-2, d.code);
        assertEquals("hi", d.extension.text);

        // Only the value that switches the extension on writes it; 2 produces the 12-byte form.
        s.hasExtension = 2;
        assertEquals(12, s.encode(buf, 12, 0));
        d = new ZXSDKProtocol.PackS();
        assertEquals(12, d.decode(buf, 12, 0));
        assertEquals(5, d.seq);
        assertNull(d.extension.text);
    }

    @Test
    public void shortBufferThrows() {
        byte[] buf = new byte[64];
        // With hasExtension 1 the packet needs 44 bytes, so a 43-byte limit is one byte short for
        // encoding and, after the real 44-byte write below, for decoding.
        assertThrows(ZXSDKProtocol.ZXSDKProtocol_Invalid.class, () -> packC((short) 1).encode(buf, 43, 0));
        packC((short) 1).encode(buf, 44, 0);
        assertThrows(ZXSDKProtocol.ZXSDKProtocol_Invalid.class, () -> new ZXSDKProtocol.PackC().decode(buf, 43, 0));
        // PackS without the extension is 12 bytes, so an 11-byte limit is one byte short.
        assertThrows(ZXSDKProtocol.ZXSDKProtocol_Invalid.class, () -> new ZXSDKProtocol.PackS().decode(buf, 11, 0));
    }
}
