package com.belrofen.quit.usix.activity

import android.view.View

/**
 * 拦截点击事件
 */
object NoOpClickListener : View.OnClickListener {
    /**
     * Any registered listener makes the view consume taps, so views underneath receive none.
     */
    override fun onClick(v: View?) {
        // Intentionally do nothing to consume the event.
    }
}
