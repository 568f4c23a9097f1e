package com.weldelia.daka.smoking.loginAndVip.ui

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.PrivacyActivity
import com.weldelia.daka.smoking.base.BaseActivity
import com.weldelia.daka.smoking.common.UserManager

/**
 * The VIP page: the logged-in user's VIP state (isVip of the login answer; no purchase goes through,
 * so it stays unpaid) and the VIP terms.
 */
class VipActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.login_activity_vip

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("VIP会员")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        val user = UserManager.getInstance().getUser()
        findViewById<TextView>(ViewIds.tvVipState).text = when {
            user == null -> "未登录"
            user.isVip == 1 -> "已开通VIP会员"
            else -> "未开通VIP会员"
        }
        findViewById<View>(ViewIds.tvVipTerms).setOnClickListener { PrivacyActivity.start(mActivity, 2) }
    }
}
