/*
 * Fills the 我的 tab from UserManager's stored user: a name or 未登录, a VIP state, and taps that send
 * a user without a login to LoginCodeActivity. The views are filled once in initView and again on
 * each UserEvent, which UserManager.saveUser posts. BaseFragment registers the tab on EventBus
 * only because userUpdate carries @Subscribe.
 */
package com.weldelia.daka.smoking.loginAndVip.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import com.belrofen.quit.usix.ad.AdManager
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.AboutUsActivity
import com.weldelia.daka.smoking.ad.TTAdManagerHolder
import com.weldelia.daka.smoking.base.BaseFragment
import com.weldelia.daka.smoking.common.UserManager
import com.weldelia.daka.smoking.loginAndVip.model.UserEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 我的: the logged-in user (or 未登录, a tap to log in), the VIP row, the 个性化推荐 switch and the
 * about page. Shown again whenever the user changes (UserEvent).
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * MAIN delivers on the UI thread. The tab is unregistered in onDestroyView, so requireView in
     * showUser always finds a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userUpdate(event: UserEvent) {
        showUser()
    }

    override fun initView() {
        requireView().findViewById<View>(ViewIds.layoutUser).setOnClickListener {
            // A tap by a logged-in user does nothing.
            if (UserManager.getInstance().getUser() == null) startActivity<LoginCodeActivity>()
        }
        // a VIP is bought after logging in: LoginCodeActivity with isBuy goes on to VipActivity
        requireView().findViewById<View>(ViewIds.layoutVip).setOnClickListener {
            if (UserManager.getInstance().getUser() == null) {
                startActivity<LoginCodeActivity>("isBuy" to true)
            } else {
                startActivity<VipActivity>()
            }
        }
        val notice = requireView().findViewById<CompoundButton>(ViewIds.switchNotice)
        // The switch is set before its listener is attached, so this first state shows no toast
        // and does not write the setting again.
        notice.isChecked = TTAdManagerHolder.opNoticeState()
        notice.setOnCheckedChangeListener { _, on ->
            AdManager.setPersonalRecommendEnabled(on)
            Toast.makeText(mContext, if (on) "个性化推荐已开启" else "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<View>(ViewIds.layoutAbout).setOnClickListener { startActivity<AboutUsActivity>() }
        showUser()
    }

    private fun showUser() {
        val user = UserManager.getInstance().getUser()
        requireView().findViewById<TextView>(ViewIds.tvUserName).text =
            if (user == null) "未登录" else user.nickName.ifEmpty { user.username }
        // Without a login, user?.isVip is null, which is not 1, so 未开通 shows.
        requireView().findViewById<TextView>(ViewIds.tvVipState).text = if (user?.isVip == 1) "已开通" else "未开通"
    }
}
