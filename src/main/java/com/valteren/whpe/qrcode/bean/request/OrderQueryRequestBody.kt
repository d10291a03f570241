package com.valteren.whpe.qrcode.bean.request

/**
 * 订单查询
 */
class OrderQueryRequestBody {

    /** 搜索类型：地铁为：gateway */
    var selectType:String = "gateway"

    /** 搜索条件 - 类型 */
    var selectPramType:String = "uid"
    /** 搜索条件- 值 */
    var selectPram:String = ""
    /** 搜索条件 - 交易目的   非必传 0充值 1充值冲正 2消费 3消费冲正 4城市公用 */
    var payPurpose:String = ""
    /** 页码 必传 */
    var pageNo:String = ""
    /** 页面数目 必传 */
    var pageSize:String = ""
}
