/*
 * Request body that names one news content item by contentId and routeName.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsContentRequestBody {
    var contentId = ""
    var routeName = ""
}
