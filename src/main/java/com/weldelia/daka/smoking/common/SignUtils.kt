package com.weldelia.daka.smoking.common

import java.security.MessageDigest

/**
 * Digests for the login requests.
 */
object SignUtils {
    /** The SMS service's CheckSum header: SHA-1 of appSecret + nonce + curTime, as lower-case hex. */
    @JvmStatic
    fun getCheckSum(appSecret: String, nonce: String, curTime: String): String =
        hex("SHA-1", appSecret + nonce + curTime)

    /** The password as the login API takes it (pwd): its MD5, as lower-case hex. */
    @JvmStatic
    fun encrypt(password: String): String = hex("MD5", password)

    private fun hex(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
