package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Shares the news call with QrcodeRequestQueryNewsDetail. The difference is that the Ack consumer
 * parses the data field into QueryNewsListAckBody2.
 */
class QrcodeRequestQueryNewsListByPage(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<QueryNewsListAckBody2>{
    override fun subscribe(emitter: ObservableEmitter<QueryNewsListAckBody2>) {
         request.service.news(jsonObject)
                .subscribe(QrcodeRequestQueryNewsListByPageAck(this, emitter), QrcodeRequestQueryNewsListByPageError(emitter))
    }
}
