package com.valteren.whpe.qrcode.bean.request

/**
 * 消费记录查询
 *
 */
class ConsumeRecordRequestBody {

    /** 搜索条件 - 二维码卡片标识 必传 */
    var qrcardCode: String = ""

    /** 搜索条件 - 开始日期 必传  格式：yyyyMMdd HH:mm:ss*/
    var startTime: String = ""

    /** 搜索条件 - 结束日期	 必传  格式：yyyyMMdd HH:mm:ss*/
    var endTime: String = ""
    /** 搜索条件 - 页码 必传 */
    var pageNo: String = ""
    /** 搜索条件 - 页面数目 必传*/
    var pageSize: String = ""
}
