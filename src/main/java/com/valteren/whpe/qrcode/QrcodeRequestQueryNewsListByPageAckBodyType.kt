package com.valteren.whpe.qrcode

import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2

/**
 * A subclass of TypeToken, so Gson keeps the full QueryNewsListAckBody2 type when parsing.
 */
class QrcodeRequestQueryNewsListByPageAckBodyType : TypeToken<QueryNewsListAckBody2>()
