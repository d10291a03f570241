package com.valteren.whpe.qrcode.bean.request

/**
 * 查询二维码状态
 */
class QrcodeStatusQueryV2RequestBody {

    /** 二维码卡片码片标识 */
    var qrcardCode:String = ""
}
