/*
 * Identifies the user by phone, platform user id and QR card number.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeDetailRequestBody {
    var phoneNum = ""
    var platformUserId = ""
    /** "oweData", "tradeData" or "budData" */
    var sourceType = ""
    var qrCardNo = ""
}
