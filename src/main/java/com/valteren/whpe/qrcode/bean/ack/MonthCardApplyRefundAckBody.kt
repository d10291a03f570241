/*
 * Payload bean for a month-card refund reply, with the order id and the refund amount held as
 * strings.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardApplyRefundAckBody {
    var orderId=""
    var refundAmount=""//退款金额
}
