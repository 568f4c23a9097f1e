package com.weldelia.daka.smoking.ad

import com.belrofen.quit.usix.ad.AdManager

/**
 * The ad SDK's state for the weldelia screens; the personalised-ads switch is the one belrofen's
 * AdManager keeps.
 */
object TTAdManagerHolder {
    /** Whether personalised ads are on. */
    @JvmStatic
    fun opNoticeState(): Boolean = AdManager.isPersonalRecommendEnabled()
}
