package com.weldelia.daka.smoking.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.PrivacyActivity
import com.weldelia.daka.smoking.base.BaseActivity
import com.weldelia.daka.smoking.common.UserManager
import com.weldelia.daka.smoking.loginAndVip.model.OrderModel
import com.weldelia.daka.smoking.loginAndVip.model.UserModel
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp

/**
 * The VIP page: the logged-in user's VIP state (isVip of the login answer) and the VIP terms. A
 * logged-in user who is no VIP can open an order (AliPayActivity); when that page answers RESULT_OK
 * the user is asked for again, so the page shows the state the server answers.
 */
class VipActivity : BaseActivity() {

    private lateinit var payLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int = R.layout.login_activity_vip

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("VIP会员")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        payLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                refreshUser()
            }
        }
        showState(UserManager.getInstance().getUser())
        findViewById<View>(ViewIds.tvVipTerms).setOnClickListener { PrivacyActivity.start(mActivity, 2) }
        findViewById<View>(ViewIds.btnOpenVip).setOnClickListener { createOrder() }
    }

    private fun showState(user: UserModel?) {
        findViewById<TextView>(ViewIds.tvVipState).text = when {
            user == null -> "未登录"
            user.isVip == 1 -> "已开通VIP会员"
            else -> "未开通VIP会员"
        }
        findViewById<View>(ViewIds.btnOpenVip).visibility = if (user != null && user.isVip != 1) View.VISIBLE else View.GONE
    }

    /** Asks the server for an order for this user and opens the order's page. */
    private fun createOrder() {
        val user = UserManager.getInstance().getUser() ?: return
        showLoading()
        RxHttp.postForm("api/createOrder")
            .add("username", user.username)
            .asClass(OrderModel::class.java)
            .to(
                RxLife.toMain(this)
            )
            .subscribe(
                {
                    dismissLoading()
                    if (it.code == 200) {
                        payLauncher.launch(AliPayActivity.createIntent(this, it.obj))
                    } else {
                        showFailure(it.msg)
                    }
                },
                {
                    dismissLoading()
                    showFailure("")
                }
            )
    }

    /** Logs the stored user in again (its password digest) and keeps and shows what the server answers. */
    private fun refreshUser() {
        val user = UserManager.getInstance().getUser() ?: return
        showLoading()
        LoginCodeActivity.loginRequest(this, user.username, user.password)
            .to(
                RxLife.toMain(this)
            )
            .subscribe(
                {
                    dismissLoading()
                    if (it.code == 200) {
                        it.obj.password = user.password
                        UserManager.getInstance().saveUser(it.obj)
                        showState(it.obj)
                    } else {
                        showFailure(it.msg)
                    }
                },
                {
                    dismissLoading()
                    showFailure("")
                }
            )
    }

    /** The answer's message on the top bar, or a plain failure text when it has none. */
    private fun showFailure(msg: String) =
        showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), msg.ifEmpty { "网络异常，请重试！" })
}
