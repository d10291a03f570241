/*
 * Gson by default keys fields by name, so the ID number is sent as IDCard.
 */
package com.valteren.whpe.qrcode.bean.request

class CardCarefulRequestBody {
    var type = ""
    var name = ""
    var IDCard = ""
    var cardNo = ""
}
