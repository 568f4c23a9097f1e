package com.belrofen.quit.usix.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.belrofen.quit.usix.common.BannerAdManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.weldelia.daka.smoking.base.hasSubscribers
import com.weldelia.daka.smoking.base.register
import com.weldelia.daka.smoking.base.tipDialog
import com.weldelia.daka.smoking.base.unregister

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
    private var loadingDialog: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activity = this
        setContentView(layoutId)
        unbinder = ButterKnife.bind(this)
        if (hasSubscribers(this)) register(this)
        initViews()
        initData()
    }

    /** The Kotlin screens' name for initView(). */
    protected open fun initViews() = initView()

    protected open fun initView() {}

    protected open fun initData() {}

    fun showLoading(text: String) {
        hideLoading()
        loadingDialog = tipDialog(QMUITipDialog.Builder.ICON_TYPE_LOADING, text)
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
        BannerAdManager.getInstance().setup(this, container, other)
    }

    override fun onDestroy() {
        unregister(this)
        unbinder?.unbind()
        super.onDestroy()
    }
}
