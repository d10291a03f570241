package com.valteren.whpe.qrcode.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

object RSASecurityServerUtil {
    /**
     * SHA1withRSA signature of content (UTF-8) with a Base64 PKCS#8 private key, as Base64.
     * A key that does not decode gives an empty sign.
     */
    @JvmStatic
    fun sign(content: String, privateKey: String): String {
        // Unlike RSACLS.sign, the charset is fixed to UTF-8, and any failure gives an empty string
        // with nothing printed.
        return try {
            val keySpec = PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))
            val key = KeyFactory.getInstance("RSA").generatePrivate(keySpec)
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initSign(key)
            signature.update(content.toByteArray(Charsets.UTF_8))
            // NO_WRAP gives a single-line Base64 with no trailing newline.
            Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }
}
