package com.belrofen.quit.usix.common

import android.view.View
import com.belrofen.quit.usix.base.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.weldelia.daka.smoking.base.tipDialog

/**
 * A screen that shows short tips and checks its permission each time it comes to the front.
 */
abstract class BaseTipActivity : BaseActivity() {

    /** Shows the text for 1.5 s; the view times it. */
    fun showTip(view: View, text: String) {
        val dialog = tipDialog(QMUITipDialog.Builder.ICON_TYPE_INFO, text)
        view.postDelayed({ dialog.dismiss() }, 1500)
    }

    override fun onResume() {
        super.onResume()
        checkPermissionAndLoad()
    }

    protected open fun checkPermissionAndLoad() {}
}
