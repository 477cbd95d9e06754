/*
 * Round-trips generated Jce structs through their own bytes. decode serializes a source with
 * toByteArray and reads those bytes into a second instance with readFrom, so each test compares
 * what went in with what a fresh reader builds. The cases are a map, a string list and a nested
 * struct in one message, then a list of structs, then how readFrom handles absent required and
 * optional tags.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class JceStructTest {

    /**
     * Returns dst itself, filled in place, so a caller can pass a pre-filled instance and see
     * which fields the read overwrites.
     */
    private static <T extends JceStruct> T decode(JceStruct src, T dst) {
        dst.readFrom(new JceInputStream(src.toByteArray()));
        return dst;
    }

    @Test
    public void loginReplyRoundTripsMapListAndNestedStruct() {
        Map<String, String> data = new HashMap<>();
        data.put("uid", "u1");
        data.put("token", "t-é");
        TLoginParamOut in = new TLoginParamOut(data, new ArrayList<>(Arrays.asList("r1", "r2")), new TLoginDataOut(3, 1500));
        TLoginParamOut out = decode(in, new TLoginParamOut());
        assertEquals(in, out);
        // The non-ASCII character in the value survives encoding and decoding unchanged.
        assertEquals("t-é", out.loginData.get("token"));
        assertEquals(Arrays.asList("r1", "r2"), out.sRoleName);
        assertEquals(1500, out.stLoginDataOut.iBalance);
        // The decoded nested struct is its own object, not the shared cache_stLoginDataOut
        // template.
        assertNotSame(TLoginParamOut.cache_stLoginDataOut, out.stLoginDataOut);
    }

    @Test
    public void payHistoryRoundTripsListOfStructs() {
        ArrayList<TPayHistory> list = new ArrayList<>();
        list.add(new TPayHistory(600, "o1", "gems", "2024-01-02"));
        list.add(new TPayHistory(100, "o2", "coins", "2024-01-03"));
        TQueryPayHistoryParamOut out = decode(new TQueryPayHistoryParamOut(list), new TQueryPayHistoryParamOut());
        assertEquals(list, out.vPayHistory);
        assertEquals("coins", out.vPayHistory.get(1).sProductName);
    }

    @Test
    public void missingRequiredTagThrowsAndMissingOptionalGivesDefault() {
        TLoginParamOut noData = new TLoginParamOut(new HashMap<>(), new ArrayList<>(), null);
        // These bytes lack a tag that readFrom requires, so it throws instead of returning a
        // half-filled struct.
        assertThrows(RuntimeException.class, () -> decode(noData, new TLoginParamOut()));
        // The target starts as ("x", 0, "old"), so each assert below shows the read replaced the
        // old value; sPi ends up "" and not "old".
        TCertificationParamOut cert = decode(new TCertificationParamOut("2000-01-01", 2, ""), new TCertificationParamOut("x", 0, "old"));
        assertEquals("2000-01-01", cert.sBirthDay);
        assertEquals(2, cert.iCertifiNums);
        assertEquals("", cert.sPi);
    }
}
