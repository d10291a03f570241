/*
 * Unit tests of the hex and text helpers in StringExtKt.
 */
package com.valteren.whpe.qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.StringExtKt;
import java.util.Arrays;
import org.junit.Test;

/** The hex/text helpers of com.google.zxing.StringExt. */
public class StringExtTest {
    @Test
    public void hexAndUnicodeHelpers() {
        assertEquals("AB", StringExtKt.ascii2Str("4142"));
        // Hex of odd length yields "".
        assertEquals("", StringExtKt.ascii2Str("414"));
        // The last piece is right-padded with "0": "5" becomes "50".
        assertEquals(Arrays.asList("12", "34", "50"), StringExtKt.splitByLen("12345", 2));
        assertEquals("\\u4e2d\\u41", StringExtKt.toUnicode("中A"));
        assertEquals("中A", StringExtKt.unicodeToString("\\u4e2d\\u41"));
    }

    @Test
    public void subByteCountsBytesOfTwoHexDigits() {
        // Bytes are counted in pairs of hex digits, with an exclusive end: bytes 1 to 3 of 11 22
        // 33 44 give "2233". An end past the last byte is clipped.
        assertEquals("2233", StringExtKt.subByte("11223344", 1, 3));
        assertEquals("223344", StringExtKt.subByte("11223344", 1, 9));
        try {
            StringExtKt.subByte("1122", 3, 4);
            throw new AssertionError("start beyond the bytes was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("startByte out of range", expected.getMessage());
        }
    }
}
