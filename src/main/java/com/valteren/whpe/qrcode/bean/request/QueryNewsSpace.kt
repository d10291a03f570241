/*
 * Request body that holds a single pageId, which stays empty until the caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsSpace {
    var pageId = ""
}
