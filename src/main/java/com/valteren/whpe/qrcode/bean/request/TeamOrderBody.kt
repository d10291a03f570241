/*
 * Mutable request body for a team order: id is an Int that defaults to 0, and every other field,
 * ticketNum included, is a String that defaults to empty.
 */
package com.valteren.whpe.qrcode.bean.request

class TeamOrderBody {
    var id: Int = 0
    var startStation: String =""
    var endStation: String =""
    var ticketType: String =""
    var ticketNum: String =""
    var phone: String =""
    var name: String =""
    var idCardNo: String =""
    var carType: String =""
    var interfaceVersion: String =""
    var runDay: String =""
    var runTime: String =""
    var remark: String =""
    var validTimeStr: String =""
    var carNumId: String =""
}
