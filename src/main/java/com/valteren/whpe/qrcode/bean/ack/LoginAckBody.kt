/*
 * Gson target for a login reply; uid and token default to empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class LoginAckBody {
    var uid = ""
    var token = ""
}
