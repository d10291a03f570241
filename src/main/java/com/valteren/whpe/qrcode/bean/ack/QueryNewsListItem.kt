/*
 * One news row; any string the reply omits stays empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListItem {
    var contentId = ""
    var contentName = ""
    var contentDesc = ""
    var contentImage = ""
    /** "IMAGE", "URL" or "HTML" */
    var contentType = ""
    var content = ""
}
