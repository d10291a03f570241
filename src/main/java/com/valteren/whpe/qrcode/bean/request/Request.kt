/*
 * Holds a request envelope of head, data and sign, and produces RSA signatures over it.
 * generateSign serializes data and head with mGson into one string and signs it, so both must be
 * filled before it is called.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base
import com.valteren.whpe.qrcode.utils.RSACLS
import com.valteren.whpe.qrcode.utils.RSASecurityServerUtil

class Request : Base() {
    var head: Head = Head()
    var data: JsonObject = JsonObject()
    var sign: String = ""

    fun generateSign(thePriKey: String?): String {
        // The order matters: data comes before head, as in data={...}&head={...}, and swapping
        // them gives a different signature.
        val preStr = "data=" + mGson.toJson(data) + "&head=" + mGson.toJson(head)
        // A null, empty or whitespace-only key falls back to priKey.
        val priKey: String = if (thePriKey.isNullOrBlank()) this.priKey else thePriKey
        return RSASecurityServerUtil.sign(preStr, priKey)
    }

    /**
     * Signs the string fileName=<name>, always with priKey rather than a key from the caller.
     */
    fun generateFileNameSign(fileName: String): String {
        val preStr = "fileName=" + fileName
        return RSASecurityServerUtil.sign(preStr, priKey)
    }

    fun sign(content: String, encode: String): String? {
        return RSACLS.sign(content, priKey, "UTF-8")
    }

    companion object {
        @JvmStatic
        val instance: Request by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            Request()
        }


        @JvmStatic
        fun main(args: Array<String>) {
            val json =
                "{\"selectType\":\"withhold\",\"selectPram\":\"1052150034340069452\",\"selectPramType\":\"merchantOrderNo\"}"
            val head =
                "{\"cmdType\":\"queryOrder\",\"cityCode\":\"57\",\"merchantName\":\"MTDP\",\"currentTime\":\"20181016190300\"}"
            val preStr = "data=$json&head=$head"
            RSASecurityServerUtil.sign(preStr, Request().priKey)
        }
    }


}
