/*
 * Gson target for the QR payload text, empty when the reply omits it.
 */
package com.valteren.whpe.qrcode.bean.ack

class PullQrcodeAckBody {
    var qrData = ""
}
