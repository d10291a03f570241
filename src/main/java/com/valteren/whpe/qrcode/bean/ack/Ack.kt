/*
 * Common reply wrapper: a code, a message, a raw JsonObject payload that callers map into a body
 * class, and a signature.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base

class Ack : Base() {
    var respCode: String = ""
    var respMsg: String = ""
    var data: JsonObject = JsonObject()
    var sign: String = ""

    /**
     * Only the exact code "01" counts as success. An empty or any other code is failure.
     */
    fun isSuccess(): Boolean {
        return "01" == respCode
    }

    override fun toString(): String {
        // The data field is written with JsonObject.toString, so it appears as JSON rather than as
        // quoted text.
        return "{\"respCode\":\"$respCode\", \"respMsg\":\"$respMsg\", \"data\":$data, \"sign\":\"$sign\"}"
    }

}
