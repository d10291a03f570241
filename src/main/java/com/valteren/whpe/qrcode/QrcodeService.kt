/*
 * Declares the Retrofit endpoints that the Subscribe classes in this package call; each method
 * POSTs a caller-built Gson JsonObject as the body and yields the reply as an RxJava Observable of
 * Ack. Many methods share a path, such as faceCardInfo, card, pay or newsContent, so those
 * requests differ only in the JsonObject passed. Paths without a leading slash resolve under the
 * base URL's path. Paths starting with a slash resolve from the host root instead.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Only exportInsurancePolicy differs from the pattern: it sends a form field and returns the raw
 * ResponseBody instead of an Ack.
 */
interface QrcodeService {

    /**
     * Used by both UnRegisterSubscribe and UploadLogSubscribe, which reach this same path and
     * differ only in the body they pass.
     */
    @POST("com/prinolix/baseInfo")
    fun baseService(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * Same path and signature as customBus, so the two are interchangeable for a given body.
     */
    @POST("com/prinolix/customBus")
    fun bus(@Body jsonObject: JsonObject): Observable<Ack>

    /* 一卡通接口 */
    @POST("com/prinolix/card")
    fun cardService(@Body jsonObject: JsonObject): Observable<Ack>

    /*** 获取充值记录 */
    @POST("com/prinolix/card")
    fun chargeHistory(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * One of several methods on faceCardInfo; these calls differ only in the body the caller
     * passes.
     */
    @POST("com/prinolix/faceCardInfo")
    fun checkFaceWithPic(@Body jsonObject: JsonObject): Observable<Ack>

    /** 获取CPU卡 卡信息 = 显示余额 */
    @POST("com/prinolix/card")
    fun cpuCard(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/customBus")
    fun customBus(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * Relative, so it resolves under the base URL's path, whereas queryFoodMealDetail starts with
     * a slash and resolves from the host root; the two may reach different URLs despite both
     * naming com/prinolix/custom.
     */
    @POST("com/prinolix/custom")
    fun queryFoodMealList(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceRecognition")
    fun faceService(@Body jsonObject: JsonObject): Observable<Ack>

    /** 打开/关闭学生卡人脸 */
    @POST("com/prinolix/faceCardInfo")
    fun faceinfoChange(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCardInfo")
    fun faceCardInfo(@Body jsonObject: JsonObject): Observable<Ack>

    /** 申请退款 */
    @POST("com/prinolix/refund/createRefundOrder")
    fun applyRefund(@Body jsonObject: JsonObject): Observable<Ack>

    /** 月票参数配置 */
    @POST("com/prinolix/monthtimescard/config")
    fun getMonthCardParam(@Body jsonObject: JsonObject): Observable<Ack>

    /** 查询月票使用信息 */
    @POST("com/prinolix/monthtimescard/detail")
    fun getMonthCardUsageInfo(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/refund/queryRefundOrder")
    fun getRefundRecord(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * 查询学生卡相关信息
     */
    @POST("com/prinolix/faceCardInfo")
    fun getStudentCardsInfo(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * 查询月票充值记录
     */
    @POST("com/prinolix/monthtimescard/queryRecord")
    fun getMonthCardRechargeRecord(@Body jsonObject: JsonObject): Observable<Ack>

    /** 标题列表和内容 */
    @POST("com/prinolix/newsContent")
    fun getNewsTitle(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCardInfo")
    fun infoRegisterFace(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * 授权码查询
     */
    @POST("com/prinolix/inviteCode")
    fun inviteCode(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/functionModel")
    fun meiTuanHtml(@Body jsonObject: JsonObject): Observable<Ack>

    /** 月票退款 */
    @POST("com/prinolix/monthtimescard/refund")
    fun monthCardApplyRefund(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthtimescard/pay")
    fun monthCardPay(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/monthtimescard/pullcode")
    fun monthCardPullQrCode(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * Same path as getNewsTitle.
     */
    @POST("com/prinolix/newsContent")
    fun news(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * Relative pay path, called by UnifiedOrderV2Subscribe. The bind, unbind and change paytype
     * methods post to the root path /AppServerWhpe/com/prinolix/pay instead.
     */
    @POST("com/prinolix/pay")
    fun pay(@Body jsonObject: JsonObject): Observable<Ack>

    /** 乘车码发码 */
    @POST("com/prinolix/qrcode")
    fun qrcodeService(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCardInfo")
    fun queryFaceInfoV2(@Body jsonObject: JsonObject): Observable<Ack>

    /** 详情:餐品详情 */
    @POST("/com/prinolix/custom")
    fun queryFoodMealDetail(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * The leading slash keeps only the base URL's host, so this always reaches
     * /AppServerWhpe/com/prinolix/pay whatever base path the client uses.
     */
    @POST("/AppServerWhpe/com/prinolix/pay")
    fun bindPaytype(@Body jsonObject: JsonObject): Observable<Ack>

    /**
     * Shares the realName path with realNameapplyInfo; only the body tells them apart.
     */
    @POST("/AppServerWhpe/com/prinolix/realName")
    fun realNamecheckStatus(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("/AppServerWhpe/com/prinolix/realName")
    fun realNameapplyInfo(@Body jsonObject: JsonObject): Observable<Ack>

    /**   享惠保 导出电子保单   */
    @POST("com/prinolix/export")
    @FormUrlEncoded
    fun exportInsurancePolicy(@Field("merchantOrderNo") merchantOrderNo: String): Observable<ResponseBody>

    /**
     * Same path as pay.
     */
    @POST("com/prinolix/pay")
    fun studentChargeMoneyList(@Body jsonObject: JsonObject): Observable<Ack>

    /**   学生卡 充值记录   */
    @POST("com/prinolix/faceCardInfo")
    fun studentChargeRecord(@Body jsonObject: JsonObject): Observable<Ack>

    /**   学生卡 充值退款   */
    @POST("com/prinolix/faceCardInfo")
    fun studentChargeRefund(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/suggest")
    fun suggest(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/realTimeBus")
    fun timeBusService(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("com/prinolix/faceCardInfo")
    fun unRegisterFace(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("/AppServerWhpe/com/prinolix/pay")
    fun unbindPaytype(@Body jsonObject: JsonObject): Observable<Ack>

    @POST("/AppServerWhpe/com/prinolix/pay")
    fun changePaytypeorder(@Body jsonObject: JsonObject): Observable<Ack>
}
