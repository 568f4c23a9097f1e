package com.weldelia.daka.smoking.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ProgressBar

/**
 * A WebView with a thin progress bar along its top, hidden when a page has loaded; when a page
 * finishes, onPageFinishedListener is called.
 */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnPageFinishedListener {
        fun onPageFinished()
    }

    var onPageFinishedListener: OnPageFinishedListener? = null

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        addView(progressBar, AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
            (3 * resources.displayMetrics.density).toInt(), 0, 0))
        // the pages' own functions (setCompany, textModify, setNotice) are called by script
        settings.javaScriptEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress == 100) GONE else VISIBLE
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinishedListener?.onPageFinished()
            }
        }
    }
}
