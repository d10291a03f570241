/*
 * Signs text with a Base64 PKCS#8 RSA private key and returns a Base64 SHA1withRSA signature.
 * Unlike RSASecurityServerUtil.sign, the caller picks the content charset, and any failure prints
 * its stack trace and gives null.
 */
package com.valteren.whpe.qrcode.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

object RSACLS {
    /** SHA1withRSA signature of content in the given charset, as Base64; null if signing fails. */
    @JvmStatic
    fun sign(content: String, privateKey: String, charset: String): String? {
        return try {
            val keySpec = PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))
            val key = KeyFactory.getInstance("RSA").generatePrivate(keySpec)
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initSign(key)
            // An unknown charset name throws here and also ends in null.
            signature.update(content.toByteArray(java.nio.charset.Charset.forName(charset)))
            Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
