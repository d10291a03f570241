/*
 * Pairs a phone number with a product type string.
 */
package com.valteren.whpe.qrcode.bean.request

class MTHtmlRequestBody {
    var phoneNum = ""
    var productType = ""
}
