/*
 * Request body that carries only the login token for password-free login.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * 免密登录
 */

class LoginTokenBody {
    var loginToken = ""
}
