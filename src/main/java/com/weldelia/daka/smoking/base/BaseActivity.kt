package com.weldelia.daka.smoking.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the weldelia screens: sets the layout of getLayoutId(), binds the @OnClick methods, registers
 * a screen with @Subscribe methods on EventBus (until it is destroyed) and then calls init().
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var mActivity: Activity
    lateinit var mContext: Context
    private var loadingDialog: QMUITipDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun init()

    /** Whether the window's own action bar stays hidden; the screens draw their top bar themselves. */
    open fun isToolbarHidden(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        mContext = this
        if (isToolbarHidden()) supportActionBar?.hide()
        setContentView(getLayoutId())
        ButterKnife.bind(this)
        if (hasSubscribers(this)) registerEventBus()
        init()
    }

    fun registerEventBus() = register(this)

    override fun onDestroy() {
        unregister(this)
        hideLoading()
        super.onDestroy()
    }

    fun showLoading(text: String? = null) {
        hideLoading()
        loadingDialog = tipDialog(QMUITipDialog.Builder.ICON_TYPE_LOADING, text)
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()

    fun showErrorTip(view: View, text: String) = showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL)

    fun showTopBarError(topBar: QMUITopBarLayout, text: String) = showErrorTip(topBar, text)

    fun showTopBarMessage(topBar: QMUITopBarLayout, text: String) =
        showTip(topBar, text, QMUITipDialog.Builder.ICON_TYPE_INFO)

    /** A tip dialog with the text, closed after 1.5 s through the view's handler. */
    private fun showTip(view: View, text: String, iconType: Int) {
        val tip = tipDialog(iconType, text)
        view.postDelayed({ if (!isDestroyed) tip.dismiss() }, 1500)
    }
}

/** A QMUI tip dialog with the icon and the text, shown. */
internal fun Activity.tipDialog(iconType: Int, text: String?): QMUITipDialog =
    QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create().apply { show() }

/** Whether the class of the subscriber declares @Subscribe methods (EventBus refuses others). */
internal fun hasSubscribers(subscriber: Any) =
    subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

internal fun register(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
}

internal fun unregister(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
}
