package com.weldelia.daka.smoking.loginAndVip.model

/**
 * The answer of the register and login requests; obj is the user.
 */
class ApiModel {
    var code: Int = 0
    var msg: String = ""
    var obj: UserModel = UserModel()
}
