/*
 * Same two fields and keys as ApplyQrcodeRequestBody.
 */
package com.valteren.whpe.qrcode.bean.request

class PullQrcodeRequestBody {
    var phoneNum = ""
    var qrPayType = ""
}
