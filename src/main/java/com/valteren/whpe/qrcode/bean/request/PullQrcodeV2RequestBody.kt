package com.valteren.whpe.qrcode.bean.request

/**
 * 感知下拉
 */
class PullQrcodeV2RequestBody {
    //卡片标注 卡片标注，多卡片情况下用于区分是哪一张卡片
    var qrcardCode: String = ""
}
