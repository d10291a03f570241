/*
 * Gson target for a consumption-detail reply; a list the reply omits stays empty, while an
 * explicit JSON null replaces it with null.
 */
package com.valteren.whpe.qrcode.bean.ack

class ConsumeDetailAckBody {
    var oweData = ArrayList<ConsumeItem>()
    var busData = ArrayList<ConsumeItem>()
    var tradeData = ArrayList<TradeItem>()
}

class ConsumeItem {
    var tableTradeNo = ""
    /** in cents */
    var amount = 0
    var orderStatus = ""
    var consumeTime = ""
    var routeNo = ""
    var terminalNo = ""
    var cityCode = ""
}

class TradeItem {
    var tradeTime = ""
    var tradeType = ""
    var tradePayWay = ""
    /** in cents */
    var tradeAmount = 0
}
