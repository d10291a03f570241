/*
 * Source for an Observable of QueryNewsContentAckBody rather than String: each subscription sends
 * jsonObject through request.service.news, and the detail Ack and Error consumers signal on the
 * typed emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryNewsDetail(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<QueryNewsContentAckBody>{
    override fun subscribe(emitter: ObservableEmitter<QueryNewsContentAckBody>) {
         request.service.news(jsonObject)
                .subscribe(QrcodeRequestQueryNewsDetailAck(this, emitter), QrcodeRequestQueryNewsDetailError(emitter))
    }
}
