package com.valteren.whpe.qrcode.utils

import java.security.MessageDigest

class MD5Util {
    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    fun md5Digest(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // The mask stops a negative byte from printing as ffffffff: -1 becomes 255, written
            // "ff". %02x pads to 32 characters.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
