/*
 * Payload bean for a month-card QR code reply: card number, account type and maximum amount, all
 * strings.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardPullQrCodeAckBody{
    var cardNum=""
    var accountType=""
    var maxAmount=""
}
