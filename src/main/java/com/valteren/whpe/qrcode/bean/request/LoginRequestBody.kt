/*
 * Gson skips only nulls by default, so unset fields go out as empty strings.
 */
package com.valteren.whpe.qrcode.bean.request

/** 登录（toLogin）与注销（unRegister）的请求体：手机号 + 短信验证码。 */
class LoginRequestBody {
    var phoneNum = ""
    var checkCode = ""
}
