package com.weldelia.daka.smoking.app

import android.app.Activity
import android.widget.FrameLayout
import com.belrofen.quit.usix.common.BannerAdManager
import com.weldelia.daka.smoking.base.BaseActivity

/**
 * A weldelia screen with a banner ad container.
 */
abstract class AppActivity : BaseActivity() {
    val activity: Activity
        get() = mActivity

    /** With ads on, a banner goes into the container (belrofen's BannerAdManager); none leaves it hidden. */
    fun setupContainer(container: FrameLayout) {
        BannerAdManager.getInstance().setup(this, container, null)
    }
}
