package com.weldelia.daka.smoking.loginAndVip.ui

import android.view.View
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds

/**
 * Login with phone and password, opened by LoginCodeActivity for a result (with isBuy). It logs in
 * through LoginCodeActivity's loginWithPassword: the user is saved, a buyer who is no VIP goes on to
 * VipActivity, and the screen closes with RESULT_OK.
 */
class LoginPasswordActivity : LoginCodeActivity() {

    override fun getLayoutId(): Int = R.layout.login_activity_login_password

    override fun init() {
        super.init()
        findViewById<View>(ViewIds.loginButton).setOnClickListener {
            val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
            val mobile = findViewById<EditText>(ViewIds.loginMobile).text.toString()
            val password = findViewById<EditText>(ViewIds.loginPassword).text.toString()
            when {
                mobile.isEmpty() -> showTopBarMessage(topBar, "请输入手机号码")
                mobile.length != 11 -> showTopBarMessage(topBar, "手机号码有误")
                password.isEmpty() -> showTopBarMessage(topBar, "请输入密码")
                else -> {
                    showLoading("正在登录")
                    loginWithPassword(mobile, password)
                }
            }
        }
    }
}
