/*
 * Bean for one group of news items tied to a space id.
 */
package com.valteren.whpe.qrcode.bean.ack

class ContentList{
    var spaceId=""
    var newsList=ArrayList<QueryNewsListItem>()
}
