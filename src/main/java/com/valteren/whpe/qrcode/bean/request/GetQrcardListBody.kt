package com.valteren.whpe.qrcode.bean.request

/**
 * Empty by default; set to "0" for all cards or "1".
 */
class GetQrcardListBody {
    /**
     * 码片类型
     * 0码片（所有二维码卡片）
     * 1华为卡
     */
    var faceFlag = ""


}
