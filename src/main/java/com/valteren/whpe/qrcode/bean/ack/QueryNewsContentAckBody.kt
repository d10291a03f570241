package com.valteren.whpe.qrcode.bean.ack

/**
 * Filled from the Ack's data by QrcodeRequestQueryNewsDetailAck.
 */
class QueryNewsContentAckBody {
    /** "IMAGE", "URL" or "HTML" */
    var contentType = ""
    var content = ""
}
