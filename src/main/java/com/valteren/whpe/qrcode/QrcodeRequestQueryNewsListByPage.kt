package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Shares the news call with QrcodeRequestQueryNewsDetail. The difference is that the Ack consumer
 * parses the data field into QueryNewsListByPageAckBody.
 */
class QrcodeRequestQueryNewsListByPage(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<QueryNewsListByPageAckBody>{
    override fun subscribe(emitter: ObservableEmitter<QueryNewsListByPageAckBody>) {
         request.service.news(jsonObject)
                .subscribe(QrcodeRequestQueryNewsListByPageAck(this, emitter), QrcodeRequestQueryNewsListByPageError(emitter))
    }
}
