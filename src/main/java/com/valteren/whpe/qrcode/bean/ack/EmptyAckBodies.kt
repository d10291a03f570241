package com.valteren.whpe.qrcode.bean.ack

// Ack bodies of which no field is read.
class CardAmountCircleExceptionRotationAckBody
/**
 * Any data in the reply is dropped when it is parsed into these.
 */
class LoadQrParamConfigAckBody
class PlatfromUserSyncAckBody
