/*
 * Every field here, amount included, is a nullable String that starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderV2RequestBody {
    var amount: String? =""
    var payPurpose: String? =""
    var cardNo: String? =""
    var payWay: String? =""
    var phoneNum: String? =""
    var tradeType: String? =""
    var deposit: String? =""
    var qrcardCode: String? =""
}
