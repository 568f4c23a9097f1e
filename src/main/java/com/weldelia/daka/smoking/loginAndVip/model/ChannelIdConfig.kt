/*
 * Maps the build's channel string resource to a numeric channel id; getValue looks the resource up
 * in the fixed table and returns null for any channel not listed.
 */
package com.weldelia.daka.smoking.loginAndVip.model

import com.belrofen.quit.usix.App
import com.weldelia.daka.smoking.R

object ChannelIdConfig {
    private val channels: HashMap<String, Int> = object : HashMap<String, Int>() {
        init {
            put("huawei", 8)
            put("vivo", 9)
            put("xiaomi", 11)
            put("oppo", 12)
            put("tecent", 13)
            put("wandoujia", 14)
            put("three", 15)
            put("baidu", 16)
            put("meizu", 17)
        }
    }

    @JvmStatic
    fun getValue(): Int? {
        val channel = App.getContext().getString(R.string.channel)
        return channels[channel]
    }
}
