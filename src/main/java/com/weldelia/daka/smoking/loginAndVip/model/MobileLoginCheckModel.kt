/*
 * Mobile login check response; data defaults to an empty object rather than null.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0

    /**
     * 内容提示信息
     */
    var msg: String = ""

    /**
     * 内容手机号
     */
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
}
