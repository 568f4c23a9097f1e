/*
 * Plain holder for a code-login response's code, message, description and payload string.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class CodeLoginModel {
    var code = 0
    var msg: String = ""
    var desc: String = ""
    var obj: String = ""
}
