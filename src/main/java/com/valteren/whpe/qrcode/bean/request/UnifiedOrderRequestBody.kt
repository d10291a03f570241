/*
 * Body for a unified order request, typed by its defaults: rechargeAmount is an Int, payPurpose
 * starts as "00", bluetoothInfo starts as a new BluetoothInfoItem.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderRequestBody {
    var rechargeAmount = 0
    var payPurpose = "00"
    var cardNo = ""
    var payWay = ""
    var phoneNum = ""
    var tradeType = ""
    var cardArea = ""
    var readWay = ""
    var balance = ""
    var goodsOrderNum = ""
    var bluetoothInfo = BluetoothInfoItem()
    var plateOrderId = ""
    var name = ""
    var IDCard = ""

    var type = ""

}
