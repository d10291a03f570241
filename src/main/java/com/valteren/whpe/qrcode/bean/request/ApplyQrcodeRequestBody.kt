/*
 * Body of phone number and QR pay type, both empty until set.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeRequestBody {
    var phoneNum = ""
    var qrPayType = ""
}
