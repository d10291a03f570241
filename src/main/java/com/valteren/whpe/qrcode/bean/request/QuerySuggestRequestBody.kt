package com.valteren.whpe.qrcode.bean.request

/**
 * id defaults to 0; set it when modifying existing feedback.
 */
class QuerySuggestRequestBody {
    /** 意见反馈信息ID 修改时必传*/
    var id = 0
    /** 手机号码 */
    var phoneNum = ""
    /** 业务类型 必填 */
    var typeCode = ""
    /** 意见内容 */
    var content = ""
    /** 匿名标识 */
    var anonymousFlag = ""
}
