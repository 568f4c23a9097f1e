/*
 * Holds the phone number carried inside a mobile login check response.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class MobileLoginCheckDataModel {
    /**
     * 内容手机号
     */
    var phone: String = ""
}
