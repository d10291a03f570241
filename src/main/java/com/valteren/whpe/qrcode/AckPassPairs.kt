/*
 * Names the consumer pair used for each request so call sites read by request, while the behaviour
 * stays in PassNext and PassError. A typealias makes no new type: every Ack alias here is
 * PassNext<Ack> or PassError<Ack>. The compiler therefore accepts any Next alias where another is
 * expected, and renaming one changes nothing at runtime. A pair for a raw reply body follows the
 * Ack aliases, then one consumer that turns an Ack into a Boolean.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

// Consumer pairs of the Ack methods: the reply goes to the caller as it came, failures through
// NetExceptionHandle.
typealias AgreeVoteRouteObserver = PassNext<Ack>
/**
 * The Error aliases likewise all equal PassError<Ack>, so putting ApplyRefundErrorHandler where
 * AgreeVoteRouteErrorHandler stood compiles and behaves the same.
 */
typealias AgreeVoteRouteErrorHandler = PassError<Ack>
typealias ApplyRefundObserver = PassNext<Ack>
typealias ApplyRefundErrorHandler = PassError<Ack>
typealias CardAmountCircleRequestObserver = PassNext<Ack>
typealias CardAmountCircleRequestErrorHandler = PassError<Ack>
typealias GetCardAmountSettingNext = PassNext<Ack>
typealias GetCardAmountSettingError = PassError<Ack>
typealias GetMailAddressNext = PassNext<Ack>
typealias GetMailAddressError = PassError<Ack>
typealias GetMonthCardParamNext = PassNext<Ack>
typealias GetMonthCardParamError = PassError<Ack>
typealias GetMonthCardRechargeRecordNext = PassNext<Ack>
typealias GetMonthCardRechargeRecordError = PassError<Ack>
typealias GetMonthCardUsageInfoNext = PassNext<Ack>
typealias GetMonthCardUsageInfoError = PassError<Ack>
typealias GetNewsTitleNext = PassNext<Ack>
typealias GetNewsTitleError = PassError<Ack>
typealias RealNameRecordOnNext = PassNext<Ack>
typealias RealNameRecordOnError = PassError<Ack>
typealias RefundRecordOnNext = PassNext<Ack>
typealias RefundRecordOnError = PassError<Ack>
typealias StudentCardsInfoOnNext = PassNext<Ack>
typealias StudentCardsInfoOnError = PassError<Ack>
typealias StudentChargeMoneyOnNext = PassNext<Ack>
typealias StudentChargeMoneyOnError = PassError<Ack>
typealias LockTicketOnNext = PassNext<Ack>
typealias LockTicketOnError = PassError<Ack>
typealias MonthCardApplyRefundOnNext = PassNext<Ack>
typealias MonthCardApplyRefundOnError = PassError<Ack>
/**
 * Lowercase alias names are legal Kotlin and refer to the same types; call sites must spell them
 * exactly as declared.
 */
typealias monthCardPayOnNext = PassNext<Ack>
typealias monthCardPayOnError = PassError<Ack>
typealias monthCardPullQrCodeOnNext = PassNext<Ack>
typealias monthCardPullQrCodeOnError = PassError<Ack>
typealias querryCardCarefulHistoryOnNext = PassNext<Ack>
typealias querryCardCarefulHistoryOnError = PassError<Ack>
typealias querryCardChargeHistoryOnNext = PassNext<Ack>
typealias querryCardChargeHistoryOnError = PassError<Ack>
/**
 * The Success/Error spelling is only a naming variant of the same Next/Error pair.
 */
typealias NewApplySuccess = PassNext<Ack>
typealias NewApplyError = PassError<Ack>
typealias TypeListSuccess = PassNext<Ack>
typealias TypeListError = PassError<Ack>
typealias OrderSuccess = PassNext<Ack>
typealias OrderError = PassError<Ack>
typealias OutletsSuccess = PassNext<Ack>
typealias OutletsError = PassError<Ack>
typealias NewSpaceNextConsumer = PassNext<Ack>
typealias NewSpaceErrorConsumer = PassError<Ack>
typealias RouteDetailNextConsumer = PassNext<Ack>
typealias RouteDetailErrorConsumer = PassError<Ack>
typealias RouteListNextConsumer = PassNext<Ack>
typealias RouteListErrorConsumer = PassError<Ack>
typealias RouteRunListNextConsumer = PassNext<Ack>
typealias RouteRunListErrorConsumer = PassError<Ack>
typealias RunDateListNextConsumer = PassNext<Ack>
typealias RunDateListErrorConsumer = PassError<Ack>
typealias QueryUserTicketListOnNext = PassNext<Ack>
typealias QueryUserTicketListOnError = PassError<Ack>
typealias QueryVoteRouteOnNext = PassNext<Ack>
typealias QueryVoteRouteOnError = PassError<Ack>
typealias RefundTicketOnNext = PassNext<Ack>
typealias RefundTicketOnError = PassError<Ack>
typealias SearchStationOnNext = PassNext<Ack>
typealias SearchStationOnError = PassError<Ack>
typealias RealNameOnNext = PassNext<Ack>
typealias RealNameOnError = PassError<Ack>
typealias showTicketOnNext = PassNext<Ack>
typealias showTicketOnError = PassError<Ack>
typealias teamOrderOnNext = PassNext<Ack>
typealias teamOrderOnError = PassError<Ack>
typealias teamOrderDeleteOnNext = PassNext<Ack>
typealias teamOrderDeleteOnError = PassError<Ack>
typealias teamOrderListOnNext = PassNext<Ack>
typealias teamOrderListOnError = PassError<Ack>
typealias teamOrderUpdateOnNext = PassNext<Ack>
typealias teamOrderUpdateOnError = PassError<Ack>
typealias studentChargeRecordOnNext = PassNext<Ack>
typealias studentChargeRecordOnError = PassError<Ack>
typealias studentRideRecordOnNext = PassNext<Ack>
typealias studentRideRecordOnError = PassError<Ack>

/**
 * This pair is typed on OkHttp's ResponseBody, so the caller gets the raw response body instead of
 * a parsed Ack.
 */
typealias ExportInsurancePolicyNext = PassNext<ResponseBody>
typealias ExportInsurancePolicyError = PassError<ResponseBody>

/** Emits whether the confirmation Ack reports success ("01"). */
class CpuAmountCircleConfirmNext(private val emitter: ObservableEmitter<Boolean>) : Consumer<Ack> {
    // Pushes one Boolean per Ack into the emitter and does not complete or fail it, so ending the
    // stream is left to the caller. The expression body returns Unit, as Consumer.accept requires.
    override fun accept(ack: Ack) = emitter.onNext(ack.isSuccess())
}
/**
 * Typed on Boolean to match the emitter this pair feeds, since its next side emits Boolean rather
 * than Ack.
 */
typealias CpuAmountCircleConfirmError = PassError<Boolean>
