/*
 * Status query body, keyed by phone number and QR pay type.
 */
package com.valteren.whpe.qrcode.bean.request

class QrcodeStatusQueryRequestBody {
    var phoneNum = ""
    var qrPayType = ""
}
