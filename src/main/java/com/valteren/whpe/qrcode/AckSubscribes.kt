/*
 * Defines one subscribe class per request. Each class only fixes the constructor arguments of
 * AckTextSubscribe or AckBodySubscribe: the request object r, the JSON body j and a reference to
 * the QrcodeService member to use. No class adds code of its own, so two classes on the same
 * member differ only in their name. The typed classes also pass the Class of their body type,
 * which is needed because the generic type argument is erased at runtime and cannot be read from
 * T.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.CardAmountCircleExceptionRotationAckBody
import com.valteren.whpe.qrcode.bean.ack.PlatfromUserSyncAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody

// Subscribe classes of the String methods (reply: the Ack's JSON text), by endpoint.
// qrcode
class ApplyQrCardOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
/**
 * Same base and member as ApplyQrCardOnSubscribe; all six classes of this group pick
 * qrcodeService.
 */
class BindCodeOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
class queryBindingCodeOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
class ConsumeDetailQueryOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
class pullQrcodeOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
/**
 * The Source suffix marks no difference: it extends the same base, with the same member, as the
 * OnSubscribe classes above.
 */
class CardInfoSource(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::qrcodeService)
// card
class CardCarefulOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cardService)
/**
 * Same as CardCarefulOnSubscribe in base and member; only the class name differs.
 */
class CardCarefulSource(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cardService)
class newCardOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cardService)
class QueryNewCardProgressSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cardService)
/**
 * ChargeHistoryOnSubscribe is the only class on chargeHistory, although it sits in the card group.
 */
class ChargeHistoryOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::chargeHistory)
/**
 * cpuCard is shared by these three text classes and by the typed
 * CardAmountCircleExceptionRatationOnSubscribe below, which reads the reply into a body class
 * instead of text.
 */
class ApplySupplementOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cpuCard)
class QuerySupplementListOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cpuCard)
class supplementResultConfirmOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::cpuCard)
// faceRecognition
class FaceBindSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::faceService)
class FaceIdcardCheckSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::faceService)
class FacePhotoCheckSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::faceService)
class FaceRegisterSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::faceService)
class FacetotalSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::faceService)
// customBus
class GenerateTicketOrderInfoSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::customBus)
class QueryTicketByLineIdOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::customBus)
class QueryTicketByTicketIdOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::customBus)
class QueryUserTicketInfoOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::customBus)
class RemoveTicketOrderInfoOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::customBus)
// realTimeBus
class LineDetailSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::timeBusService)
class nearStationOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::timeBusService)
class BusLineSource(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::timeBusService)
class stationDetailOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::timeBusService)
class stationOrLineSearchOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::timeBusService)
// baseInfo
class LoginSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::baseService)
class LoadQrParamSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::baseService)
class QuerySmsOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::baseService)
/**
 * transparentOnSubscribe and transparentWithoutLoginOnSubscribe pass the same member; nothing in
 * these classes differs between them beyond the name.
 */
class transparentOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::baseService)
class transparentWithoutLoginOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::baseService)
// pay
class BindOrUnbindPayWayOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::bindPaytype)
class QueryOderSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::pay)
class RefundOnSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::pay)
// others
class MeiTuanHtmlSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::meiTuanHtml)
/**
 * Uses the suggest member.
 */
class MessageSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::suggest)
class QueryInvitCodeSubscribe(r: QrcodeRequest, j: JsonObject) : AckTextSubscribe(r, j, QrcodeService::inviteCode)

// Subscribe classes of the typed methods (reply: the Ack's data as the body).
class CardAmountCircleExceptionRatationOnSubscribe(r: QrcodeRequest, j: JsonObject) :
    AckBodySubscribe<CardAmountCircleExceptionRotationAckBody>(r, j, CardAmountCircleExceptionRotationAckBody::class.java, QrcodeService::cpuCard)
/**
 * Uses the same baseService member as LoginSubscribe, but typed, with PlatfromUserSyncAckBody as
 * the body class.
 */
class platfromLoginOnSubscribe(r: QrcodeRequest, j: JsonObject) :
    AckBodySubscribe<PlatfromUserSyncAckBody>(r, j, PlatfromUserSyncAckBody::class.java, QrcodeService::baseService)
/**
 * The only class here on the news member, with QueryNewsListAckBody as its body class.
 */
class QueryNewsListSubscribe(r: QrcodeRequest, j: JsonObject) :
    AckBodySubscribe<QueryNewsListAckBody>(r, j, QueryNewsListAckBody::class.java, QrcodeService::news)
