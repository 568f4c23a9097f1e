package com.belrofen.quit.usix.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.belrofen.quit.usix.common.AppConfig
import com.belrofen.quit.usix.common.BannerAdManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the screens: sets the layout, binds the ButterKnife views, then runs initView() and
 * initData(). A screen with @Subscribe methods is on EventBus from creation to destruction.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected lateinit var context: Context
    protected lateinit var activity: Activity

    /** The layout of the screen (Java screens override getLayoutId()). */
    protected abstract val layoutId: Int

    private var unbinder: Unbinder? = null
    private var subscribed = false
    private var loadingDialog: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activity = this
        setContentView(layoutId)
        unbinder = ButterKnife.bind(this)
        subscribed = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
        if (subscribed) {
            EventBus.getDefault().register(this)
        }
        initViews()
        initData()
    }

    /** The Kotlin screens' name for initView(). */
    protected open fun initViews() = initView()

    protected open fun initView() {}

    protected open fun initData() {}

    fun showLoading(text: String) {
        hideLoading()
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text)
            .create()
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Banner ad containers: with ads on, a banner goes into the first, and the second view shows
     * and hides with it.
     */
    protected fun setupContainers(container: FrameLayout, other: View?) {
        if (AppConfig.adDisabled) {
            return
        }
        val manager = BannerAdManager.getInstance()
        manager.init(this)
        manager.load(container, other)
    }

    override fun onDestroy() {
        if (subscribed) {
            EventBus.getDefault().unregister(this)
        }
        unbinder?.unbind()
        super.onDestroy()
    }
}
