package com.weldelia.daka.smoking.loginAndVip.model

/**
 * The answer of the order request; obj is the address of the order's page.
 */
class OrderModel {
    var code: Int = 0
    var msg: String = ""
    var obj: String = ""
}
