package com.google.zxing

object numberFormat {
    /** Hex text ("4142") to bytes ({0x41, 0x42}). */
    @JvmStatic
    fun HexToByteArr(hex: String): ByteArray {
        // An odd-length input drops its last character, and a pair that is not hex throws
        // NumberFormatException.
        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            bytes[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return bytes
    }

    /** Pads s on the right with pad up to len characters. */
    @JvmStatic
    fun toWantLengthR(s: String, len: Int, pad: String): String {
        // A pad longer than one character can overshoot len: ("ab", 5, "xy") gives "abxyxy".
        val sb = StringBuilder(s)
        while (sb.length < len) {
            sb.append(pad)
        }
        return sb.toString()
    }
}
