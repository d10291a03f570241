/*
 * Payload bean for a month-card payment reply. Every field, amounts and counts included, is a
 * string that defaults to empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardPayAckBody {
    var payWay: String = ""//支付方式
    var payPurpose: String = ""
    var cardNo: String = ""//卡编号
    var rechargeAmount: String = ""//充值金额
    var times: String= ""
    var phoneNum=""
}
