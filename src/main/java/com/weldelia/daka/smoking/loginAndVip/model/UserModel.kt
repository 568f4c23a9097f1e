package com.weldelia.daka.smoking.loginAndVip.model

/**
 * A user as the login API answers it; isVip is 1 for a VIP, 0 otherwise. password is kept as sent.
 */
class UserModel {
    var id: Int = 0
    var username: String = ""
    var nickName: String = ""
    var password: String = ""
    var isVip: Int = 0
}
