package com.weldelia.daka.smoking.loginAndVip.model

/**
 * A user as the login API answers it (username, nickName, isVip: 1 for a VIP, 0 otherwise);
 * password is the digest the app logged in with.
 */
class UserModel {
    var username: String = ""
    var nickName: String = ""
    var password: String = ""
    var isVip: Int = 0
}
