/*
 * Holds the one-click login prefetch outcome, mobile number, token and message.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class MobileLoginModel {
    //当前号码是否可以使用一键登录
    var isPrefetchResult: Boolean = false
    var mobile: String = ""
    var token: String = ""
    var msg: String = ""
}
