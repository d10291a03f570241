package com.valteren.whpe.qrcode.bean.request

import com.valteren.whpe.qrcode.utils.DateUtils
import java.util.UUID

/**
 * currentTime and uid are filled when the object is built, so every new Head gets a fresh
 * timestamp and random uid.
 */
class Head {
    /** 软件版本号 */
    var appVersion = ""
    /** 协议版本号 */
    var protocolVersion = ""
    /** 当前时间 yyyyMMddHHmmss */
    var currentTime = DateUtils.getYYYYMMddHHmmss()
    /** 用户令牌 */
    var token=""
    /** 用户标识 */
    var uid = UUID.randomUUID().toString()
    /** 手机系统及型号 */
    var systemInfo = ""
    /** 交易码 必填 */
    var cmdType = ""
    /** 接口 不填，用不到，只为了兼容 */
    var interfaceType = ""
    /** 城市码 */
    var cityCode = ""
    /** 硬件ID */
    var appId = ""
    /** 设备类型 */
    var deviceType ="Android"
    /** 城市二维码码参数版本号 选填  */
    var cityQrParamVersion=""
}
