/*
 * Payload bean for a paged news query: the chosen page and a list of content groups, empty by
 * default.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListByPageAckBody {
    var pageChoose: String = ""
    var contentList: ArrayList<ContentList> = ArrayList()
}
