/*
 * Opens an order URL in a WebView and hands alipay links to whichever app handles them.
 * createIntent puts the URL under the OrderUrl extra, and init finishes at once when it is missing
 * or empty. Links starting with alipay go out through an ACTION_VIEW intent, which sets
 * payStarted; other http links reload in the same WebView. When the activity resumes with
 * payStarted set, it clears the flag and shows a confirmation dialog whose buttons return
 * RESULT_OK.
 */
package com.weldelia.daka.smoking.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.base.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

@SuppressLint("all")
class AliPayActivity : BaseActivity() {

    companion object IntentHelper {
        fun createIntent(context: Context?, orderUrl: String): Intent {
            val intent = Intent(context, AliPayActivity::class.java)
            intent.putExtra("OrderUrl", orderUrl)
            return intent
        }
    }

    /**
     * True only between a successful launch of the external app and the next onResume, so the
     * dialog appears once per launch.
     */
    private var payStarted = false

    /**
     * If no app can handle the URL, startActivity throws, payStarted stays false and an error tip
     * is shown instead.
     */
    private fun openAlipay(url: String) {
        try {
            //尝试调起支付宝支付
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            mContext.startActivity(intent)
            payStarted = true
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请先安装支付宝，再发起支付")
        }
    }

    /**
     * 确认支付
     */
    private fun showPayConfirmDialog() {
        // Non-cancelable, so it closes only through its two buttons; both dismiss it, set
        // RESULT_OK and finish, so the caller gets the same result either way.
        val mDialog = Dialog(mContext, R.style.CustomDialog)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setContentView(R.layout.login_dialog_wechat_pay)
        val clickListener = View.OnClickListener {
            mDialog.dismiss()
            setResult(RESULT_OK)
            finish()
        }
        mDialog.findViewById<QMUIAlphaTextView>(ViewIds.dialogOkButton).setOnClickListener(clickListener)
        mDialog.findViewById<QMUIAlphaTextView>(ViewIds.dialogCloseButton).setOnClickListener(clickListener)
        mDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_wechat_pay
    }

    override fun init() {
        val orderUrl = intent.getStringExtra("OrderUrl")
        if (orderUrl == null || orderUrl.isEmpty()) {
            finish()
            return
        }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("确认订单")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.webView).settings.defaultTextEncodingName = "UTF-8"
        findViewById<WebView>(ViewIds.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(ViewIds.webView).webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The loading indicator shown in init is hidden only when the page reports
                    // full progress.
                    if (newProgress == 100) {
                        hideLoading()
                    }
                }
            }

        findViewById<WebView>(ViewIds.webView).webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // Pages with certificate errors are not loaded.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest,
            ): Boolean {
                val url = request.url.toString()
                // The alipay prefix also covers alipays:, so both schemes reach openAlipay.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    openAlipay(url)
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    findViewById<WebView>(ViewIds.webView).loadUrl(url)
                }
                // Returning true for every URL means the WebView never navigates on its own; URLs
                // matching neither branch are ignored.
                return true
            }
        }

        showLoading()
        System.out.println("orderUrl=$orderUrl")
        findViewById<WebView>(ViewIds.webView).loadUrl(orderUrl)
    }

    override fun onResume() {
        super.onResume()
        if (payStarted) {
            payStarted = false
            showPayConfirmDialog()
        }
    }
}
