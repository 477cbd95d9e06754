/*
 * encrypt runs the UTF-8 bytes through mask and then encodeBytes. decrypt runs decodeBytes and
 * then mask again, which undoes the masking because XOR with the same key byte cancels out.
 */
package com.evrinix.duola.utils;

import java.io.UnsupportedEncodingException;

/**
 * Encodings the gate protocol and the saved files use.
 * encodeBytes/decodeBytes: bytes as plain ASCII (two lowercase hex digits a byte), the form every
 * gate request body and packet payload travels in.
 * encrypt/decrypt: text masked with a fixed key and then hex-encoded, for the saved account and
 * history files and the order info.
 */
public class CryptoUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final byte[] KEY = {0x68, 0x02, 0x35, 0x0d, 0x17, 0x31, 0x66, 0x6F};

    public static char[] encodeBytes(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0f drops the sign bits that >> copies into a negative byte, so 0xA7 gives
            // 'a' and then '7'.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return out;
    }

    /**
     * The inverse of encodeBytes. Throws IllegalArgumentException on text that encodeBytes can't
     * have made.
     */
    public static byte[] decodeBytes(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit also accepts upper case, so "A7" decodes like "a7"; any other
            // character gives -1.
            int hi = Character.digit(text.charAt(i * 2), 16);
            int lo = Character.digit(text.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (i * 2));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String encrypt(String text) {
        try {
            // UTF-8 is always supported, so the "" branch can't be reached in practice.
            return String.valueOf(encodeBytes(mask(text.getBytes("UTF-8"))));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The inverse of encrypt; text it can't read gives "".
     */
    public static String decrypt(String text) {
        try {
            // trim lets text read back from a file with a trailing newline still decode; text of
            // odd length or with non-hex characters ends in "".
            return new String(mask(decodeBytes(text.trim())), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] mask(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Changes the array in place and returns it. The key repeats every KEY.length bytes,
            // so byte 9 uses the same key byte as byte 1.
            data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return data;
    }
}
