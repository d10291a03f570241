package com.valteren.whpe.qrcode.bean.request

/**
 * 申请码
 */
class ApplyQrcodeV2RequestBody {
    /** 用户手机号（核验用），for地铁码申请、续签、解冻客户专属 */
    var phoneNum: String = ""

    /** 二维码卡片标识，for地铁码申请、续签、解冻客户专属 */
    var qrcardCode: String = ""

    /** 姓名，for地铁码申请、续签、解冻客户专属 */
    var name: String = ""

    /** 证件号码/医保卡号，for地铁码申请、续签、解冻客户专属 */
    var idNo: String = ""

    /** 接收校园消息勾选项 0：否，1：是 */
    var schoolLevel:String?=null

    /** 证件图片 */
    var credentialsImage:String?=null

    /** 身份证正面 */
    var idFrontImage:String?=null

    /** 是否打开停运码 */
    var agreeStopCard:Boolean?=null
}
