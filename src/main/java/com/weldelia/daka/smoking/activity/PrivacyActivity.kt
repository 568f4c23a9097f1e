/*
 * Shows a policy or agreement page in a web view, picked by the integer "type" extra that start()
 * puts on the intent. Type 0 asks the server for a page path with a form POST and loads it, and
 * falls back to a bundled asset on a non-200 code or on any error. Type 2 and all other values
 * load bundled assets directly. Each time a page finishes loading, JavaScript calls put in the
 * company and app names from string resources, and a notice paragraph is added when the ad
 * holder's notice state is true.
 */
package com.weldelia.daka.smoking.activity

import android.content.Context
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ad.TTAdManagerHolder
import com.weldelia.daka.smoking.base.BaseActivity
import com.weldelia.daka.smoking.loginAndVip.model.ChannelIdConfig
import com.weldelia.daka.smoking.loginAndVip.model.PolicyInfoModel
import com.weldelia.daka.smoking.view.ProgressWebView
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_privacy

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context returns without starting anything, so callers can pass a nullable
            // context.
            if (context == null) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra defaults to 0, which selects the policy fetched from the server.
        val type = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"
        // The listener is set before any load below, so the first page also gets the injected
        // text.
        webView.onPageFinishedListener = object : ProgressWebView.OnPageFinishedListener {
            override fun onPageFinished() {
                // These calls only take effect if the loaded page defines functions with these
                // names; the empty callbacks discard the results.
                webView.evaluateJavascript("setCompany('" + (getString(R.string.companyname)) + "')") { }
                webView.evaluateJavascript("textModify('" + (getString(R.string.app_name)) + "')") { }
                if (type == 2) {
                    webView.evaluateJavascript("") { }
                }
                // A true result adds the paragraph on personalised ads.
                val personalizedAds = TTAdManagerHolder.opNoticeState()
                if (personalizedAds) {
                    webView.evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { }
                }
            }
        }

        // 0 selects the server policy, 2 the VIP asset, and any other value, such as 1, the user
        // agreement asset.
        when (type) {
            0 -> {
                topBar.setTitle("")
                loadPolicy()
            }
            2 -> {
                topBar.setTitle("")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    private fun loadPolicy() {
        // The loading view stays up until either the success callback or the error callback hides
        // it.
        showLoading("")
        val request = RxHttp.postForm("api/getPolicyInfo")
        request.add("umengid", "com.weldelia.daka.smoking")
        request.add("channelId", ChannelIdConfig.getValue())
        // anonymous subclass keeps the generic type for the parser
        request.asParser(object : SimpleParser<PolicyInfoModel>() {})
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                System.out.println("onNext: $it")
                // Only code 200 uses the returned page path, appended to a fixed base; any other
                // code falls back to the bundled policy.
                if (it.code == 200) {
                    webView.loadUrl("http://203.0.113.10/m/" + it.obj.pageUrl)
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                }
            }, {
                // A network or parse failure also hides the loading view and loads the same
                // bundled policy, so the screen still shows a page.
                hideLoading()
                it.printStackTrace()
                System.out.println("onError: " + Unit)
                webView.loadUrl("file:///android_asset/privacy_policy.html")
            })
    }
}
