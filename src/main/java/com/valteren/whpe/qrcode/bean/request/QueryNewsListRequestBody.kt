/*
 * Filters for a news list query, where pageChoose defaults to homePage and the other fields start
 * empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsListRequestBody {
    var pageChoose = "homePage" //置为首页
    var phoneNum = ""
    var spaceId = "" //阅读空间ID
    var startWord = "" //标题
}
