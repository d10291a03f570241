package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListAckBody2 {
    /**
     * contentList starts as an empty list, so it can be iterated even when the response has none.
     */
    var pageChoose: String = ""
    var contentList: ArrayList<ContentList> = ArrayList()
}
