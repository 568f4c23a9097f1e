/*
 * Runs a phone-number login. The user asks for an SMS code, and the code the send response returns
 * is kept in memory and in preferences together with the number and the send time. On submit, the
 * entered code is compared with it locally before a register request, which falls back to a
 * password login when the server answers code 1. Both success paths save the user, open
 * VipActivity for a non-VIP purchase flow and finish with RESULT_OK. A main-looper handler
 * re-posts itself every second to show the wait left out of 60 seconds, and init restores that
 * wait after the screen is recreated.
 */
package com.weldelia.daka.smoking.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.belrofen.quit.usix.App
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.PrivacyActivity
import com.weldelia.daka.smoking.base.BaseActivity
import com.weldelia.daka.smoking.common.SignUtils
import com.weldelia.daka.smoking.common.UserManager
import com.weldelia.daka.smoking.util.SpUtils
import com.weldelia.daka.smoking.loginAndVip.model.ApiModel
import com.weldelia.daka.smoking.loginAndVip.model.CodeLoginModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import kotlin.random.Random
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
open class LoginCodeActivity : BaseActivity() {

    /**
     * Read from the "isBuy" extra in init. It decides whether a non-VIP user is sent to
     * VipActivity after login, and it is forwarded to the password screen.
     */
    private var isBuy = false
    /**
     * Assigned in init. A RESULT_OK from the password screen closes this screen with RESULT_OK as
     * well.
     */
    private lateinit var passwordLoginLauncher: ActivityResultLauncher<Intent>

    /**
     * Epoch milliseconds of the last successful send, or 0 when no wait is running. It is
     * persisted under "time".
     */
    private var lastSendTime = 0L
    private lateinit var spUtils: SpUtils
    /**
     * Both hold the code returned by the send response and the number it went to. submitLogin
     * accepts input only when both match.
     */
    private var code = ""
    private var mobile = ""

    // Counts down the 60 seconds before another code may be requested
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Whole seconds since the send. For example, 42.7 s truncates to 42, so the label
            // shows 18s.
            val time = (System.currentTimeMillis() - lastSendTime) / 1000
            println("time=$time")
            // At 60 s or more the chain stops and the button is re-enabled. Otherwise each tick
            // schedules the next one.
            if (time >= 60) {
                lastSendTime = 0L
                val text = findViewById<QMUIAlphaTextView>(ViewIds.loginCodeGet)
                text.isEnabled = true
                text.text = "获取验证码"
            } else {
                val text = findViewById<QMUIAlphaTextView>(ViewIds.loginCodeGet)
                text.text = "${60 - time}s后重新获取"
                startCountdown()
            }
        }

        fun startCountdown() {
            // Uses the same message value that stopCountdown removes, so a pending tick can be
            // cancelled.
            sendEmptyMessageDelayed(0x101, 1000L)
        }

        fun stopCountdown() {
            // Only queued ticks are dropped. A tick that is already running would still post the
            // next one.
            removeMessages(0x101)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_login_code
    }

    override fun isToolbarHidden(): Boolean {
        return false
    }

    /**
     * Signs the send request with AppKey, Nonce, CurTime and a CheckSum that SignUtils builds from
     * the app secret, the nonce and the current Unix time in seconds. The number it uses is the
     * mobile field that loginCodeBtnClick has just set.
     */
    private fun requestSmsCode() {
        showLoading("正在获取验证码")

        val time = System.currentTimeMillis()
        // nextDouble is in [0, 1), so the nonce falls in 100000..999999. For example, 0.5 gives
        // 0.5 * 900000 + 100000 = 550000.
        val nonce = (Random.nextDouble() * 900000 + 100000).toInt().toString()
        val curTime = (time / 1000).toString()
        val checkSum = SignUtils.getCheckSum(getString(R.string.CodeAppSecret), nonce, curTime)

        RxHttp.postForm("https://api.netease.im/sms/sendcode.action")
            .run {
                addHeader("AppKey", getString(R.string.CodeAppKey))
                addHeader("Nonce", nonce)
                addHeader("CurTime", curTime)
                addHeader("CheckSum", checkSum)
                addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            }
            .add("templateid", getString(R.string.CodeTemplateId))
            .add("mobile", mobile)
            .add("codeLen", 6)
            .asClass(CodeLoginModel::class.java)
            .to(
                RxLife.toMain(this)
            )
            .subscribe(
                {
                    dismissLoading()
                    // Persisting the time, code and mobile lets init resume the wait and still
                    // accept the code after the activity is recreated.
                    if (it.code == 200) {
                        showTopBarError(findViewById<QMUITopBarLayout>(ViewIds.topBar), "验证码已发送")
                        code = it.obj
                        lastSendTime = System.currentTimeMillis()
                        val text = findViewById<QMUIAlphaTextView>(ViewIds.loginCodeGet)
                        text.text = "60s后重新获取"
                        text.isEnabled = false
                        countdownHandler.startCountdown()
                        spUtils.putValue("time", lastSendTime)
                        spUtils.putValue("code", code)
                        spUtils.putValue("mobile", mobile)
                    } else {
                        // Shows desc, or msg when desc is empty.
                        showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), it.desc.ifEmpty { it.msg })
                    }
                },
                {
                    dismissLoading()
                    showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "网络异常，请重试！")
                }
            )
    }

    /**
     * Encrypts the raw password here and sends it through loginRequest. registerAndLogin passes
     * the unencrypted value, so encryption happens once per path.
     */
    protected fun loginWithPassword(username: String, pass: String) {
        val password = SignUtils.encrypt(pass)
        loginRequest(this, username, password)
            .to(
                RxLife.toMain(this)
            )
            .subscribe(
                {
                    dismissLoading()
                    if (it.code == 200) {
                        // Clears the saved send time and code but keeps the mobile, so init
                        // prefills the number next time.
                        spUtils.putValue("time", 0L)
                        spUtils.putValue("code", "")

                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                        val user = it.obj
                        // The stored user carries the encrypted password, not the raw one.
                        user.password = password
                        UserManager.getInstance().saveUser(user)

                        // VipActivity is opened only in the purchase flow for users with isVip 0.
                        // The screen still finishes with RESULT_OK either way.
                        if (isBuy && user.isVip == 0) {
                            startActivity<VipActivity>()
                        }

                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // An empty msg falls back to the generic network-error text.
                        if (TextUtils.isEmpty(it.msg)) {
                            showTopBarMessage(
                                findViewById<QMUITopBarLayout>(ViewIds.topBar),
                                "网络异常，请重试！"
                            )
                        } else {
                            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), it.msg)
                        }
                    }
                },
                {
                    dismissLoading()
                    showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "登录失败")
                }
            )
    }

    /**
     * Checks run in this order: policy box, empty number, length other than 11, empty code, then
     * the match against the stored code and number. The first failure shows its message and stops.
     */
    private fun submitLogin() {
        if (!findViewById<ImageView>(ViewIds.loginPolicyAgree).isSelected) {
            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }

        val mobile = findViewById<EditText>(ViewIds.loginMobile).text.toString()
        if (mobile.isEmpty()) {
            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请输入手机号码")
            return
        }
        if (mobile.length != 11) {
            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "手机号码有误")
            return
        }
        val code = findViewById<EditText>(ViewIds.loginCode).text.toString()
        if (code.isEmpty()) {
            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请输入短信验证码")
            return
        }
        // For example, if the code was sent to one number and the field is then changed to another
        // 11-digit number, the check fails even when the code is right.
        if (this.code != code || this.mobile != mobile) {
            showTopBarError(findViewById<QMUITopBarLayout>(ViewIds.topBar), "验证码错误")
            return
        }

        showLoading("正在登录")
        // The mobile number is used as nickname, username and password.
        registerAndLogin(mobile, mobile, mobile)
    }

    /**
     * Sends a register request with loginType "6". A code of 200 means the account was created and
     * is logged in, and it is handled like loginWithPassword's success.
     */
    private fun registerAndLogin(nickname: String, username: String, pass: String) {
        val password = SignUtils.encrypt(pass)
        RxHttp.postForm("api/doRegister")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", password)
            .add("loginType", "6")
            .add("nickName", nickname)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(
                RxLife.toMain(this)
            )
            .subscribe(
                {
                    if (it.code == 200) { // 注册并登录成功
                        dismissLoading()
                        spUtils.putValue("time", 0L)
                        spUtils.putValue("code", "")
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                        val user = it.obj
                        user.password = password
                        UserManager.getInstance().saveUser(user)

                        if (isBuy && user.isVip == 0) {
                            startActivity<VipActivity>()
                        }

                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (it.code == 1) {
                        loginWithPassword(username, pass)
                    } else {
                        dismissLoading()
                        // Same fallback as in loginWithPassword: an empty msg shows the generic
                        // network-error text.
                        if (TextUtils.isEmpty(it.msg)) {
                            showTopBarMessage(
                                findViewById<QMUITopBarLayout>(ViewIds.topBar),
                                "网络异常，请重试！"
                            )
                        } else {
                            showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), it.msg)
                        }
                    }
                },
                {
                    dismissLoading()
                    showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "网络异常，请重试！")
                }
            )
    }

    /**
     * Sets up the close button and a transparent top bar, then reads isBuy and registers the
     * launcher. It finally restores the send state from the "LoginCodeW" preferences.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftImageButton(R.mipmap.login_close, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setBackgroundAlpha(0)

        isBuy = intent.getBooleanExtra("isBuy", false)
        // The Activity Result API requires registration before the activity is started, so this
        // must stay in the setup path.
        passwordLoginLauncher =
            registerForActivityResult(StartActivityForResult(), ActivityResultCallback<ActivityResult> {
                if (it.resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        spUtils = SpUtils(this, "LoginCodeW")
        // The restored number is written into the input field. code and lastSendTime stay in
        // memory so submitLogin can match against them.
        mobile = spUtils.getValue("mobile", "")
        lastSendTime = spUtils.getValue("time", 0L)
        code = spUtils.getValue("code", "")
        findViewById<EditText>(ViewIds.loginMobile).setText(mobile)
        // For example, a send 25 s ago gives 35s on a disabled button, and the handler resumes
        // ticking from there.
        val time = (System.currentTimeMillis() - lastSendTime) / 1000
        if (lastSendTime != 0L && time < 60) {
            val text = findViewById<QMUIAlphaTextView>(ViewIds.loginCodeGet)
            text.text = "${60 - time}s后重新获取"
            text.isEnabled = false

            countdownHandler.startCountdown()
        }
    }

    /**
     * Dispatches a click by comparing the view with each view found by id. A view that matches
     * none does nothing.
     */
    fun loginCodeBtnClick(v: View) {
        if (v == findViewById<QMUIAlphaTextView>(ViewIds.loginCodeGet)) {
            if (!findViewById<ImageView>(ViewIds.loginPolicyAgree).isSelected) {
                showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请阅读并同意隐私政策和用户协议")
                return
            }

            // The field is overwritten before validation. requestSmsCode sends this value and
            // persists it on success.
            mobile = findViewById<EditText>(ViewIds.loginMobile).text.toString()
            if (mobile.isEmpty()) {
                showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请输入手机号码")
                return
            }
            if (mobile.length != 11) {
                showTopBarMessage(findViewById<QMUITopBarLayout>(ViewIds.topBar), "手机号码有误")
                return
            }
            requestSmsCode()
        } else if (v == findViewById<QMUIAlphaTextView>(ViewIds.passwordLoginButton)) {
            // The password screen receives isBuy, and its result goes to passwordLoginLauncher.
            val intent = Intent(mActivity, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            passwordLoginLauncher.launch(intent)
        } else if (v == findViewById<QMUIAlphaTextView>(ViewIds.loginButton)) {
            submitLogin()
        } else if (v == findViewById<TextView>(ViewIds.privacyPolicy)) {
            // Opening either document ticks the agreement box first. Index 0 opens the privacy
            // policy and 1 the user agreement.
            findViewById<ImageView>(ViewIds.loginPolicyAgree).run {
                isSelected = true
                setImageResource(R.mipmap.login_checkbox_sel)
            }
            PrivacyActivity.start(mActivity, 0)
        } else if (v == findViewById<TextView>(ViewIds.userAgreement)) {
            findViewById<ImageView>(ViewIds.loginPolicyAgree).run {
                isSelected = true
                setImageResource(R.mipmap.login_checkbox_sel)
            }
            PrivacyActivity.start(mActivity, 1)
        } else if (v == findViewById<LinearLayout>(ViewIds.policyLayout)) {
            // Tapping the policy row toggles the box and swaps its icon to match.
            findViewById<ImageView>(ViewIds.loginPolicyAgree).run {
                isSelected = !isSelected
                if (isSelected) {
                    setImageResource(R.mipmap.login_checkbox_sel)
                } else {
                    setImageResource(R.mipmap.login_checkbox_nor)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the pending tick before the activity is torn down, so none fires afterwards.
        countdownHandler.stopCountdown()
        super.onDestroy()
    }

    companion object {
        /** The login request (api/dologin) with the password's digest; VipActivity asks it again after a payment. */
        fun loginRequest(context: Context, username: String, password: String) =
            RxHttp.postForm("api/dologin")
                .add("appid", "YOUR_APP_ID")
                .add("username", username)
                .add("pwd", password)
                .add("loginType", "6")
                .add("appname", context.getString(R.string.app_name))
                .add("packageName", App.getContext().packageName)
                .asClass(ApiModel::class.java)
    }

}
