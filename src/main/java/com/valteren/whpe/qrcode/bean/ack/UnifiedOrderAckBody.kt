/*
 * Order reply; payParam stays a raw JsonObject rather than mapped fields.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

class UnifiedOrderAckBody {
    var cardNo = ""
    var merchantOrderNo = ""
    var payParam = JsonObject()
}
