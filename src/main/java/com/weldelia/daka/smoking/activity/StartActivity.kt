/*
 * Gates entry to the app on the privacy dialog. If showPrivacy returns false, the screen moves on
 * at once; otherwise the dialog's buttons decide. Accepting continues to the launcher, and
 * declining closes the screen.
 */
package com.weldelia.daka.smoking.activity

import com.belrofen.quit.usix.App
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.base.BaseActivity
import com.belrofen.quit.usix.view.PrivacyDialog
import com.belrofen.quit.usix.activity.LauncherActivity
import com.umeng.commonsdk.UMConfigure
import org.jetbrains.anko.startActivity

/**
 * 描述： 隐私协议  启动页
 */
class StartActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_start

    override fun init() {
        val policyShownAlready = PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                navigateToMain()
            }

            override fun onNegtiveClick() {
                // Declining finishes without the analytics setup in navigateToMain.
                finish()
            }
        })

        if (!policyShownAlready) {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        // Analytics is pre-initialised and consent is submitted before the next screen opens, so
        // this runs only on a path where consent is treated as given.
        UMConfigure.preInit(App.getContext(), "", getString(R.string.channel))
        UMConfigure.submitPolicyGrantResult(App.getContext(), true)
        //开启下一页面
        startActivity<LauncherActivity>()
        // Finishing removes the start screen from the back stack.
        finish()
    }

}
