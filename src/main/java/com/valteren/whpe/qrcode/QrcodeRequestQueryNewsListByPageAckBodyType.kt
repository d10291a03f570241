package com.valteren.whpe.qrcode

import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody

/**
 * A subclass of TypeToken, so Gson keeps the full QueryNewsListByPageAckBody type when parsing.
 */
class QrcodeRequestQueryNewsListByPageAckBodyType : TypeToken<QueryNewsListByPageAckBody>()
