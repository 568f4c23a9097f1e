package com.weldelia.daka.smoking.config

/**
 * Settings of the about page: whether it shows the customer service, and its QQ number.
 */
object AppConfig {
    @JvmField
    var showCustomerService = false

    @JvmField
    var customerServiceQq = ""
}
