/*
 * A single request number, sent empty if the caller leaves it unset.
 */
package com.valteren.whpe.qrcode.bean.request

class LoadQrParamConfigRequestBody {
    var requestNo = ""
}
