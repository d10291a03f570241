/*
 * News list reply; an explicit null contentList overwrites the empty default.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListAckBody {
    var contentList = ArrayList<QueryNewsListItem>()
}
