/*
 * Request body carrying one exception log as a String, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class UploadLogRequestBody {
    var exceptionLog = ""
}
