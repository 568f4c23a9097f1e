/*
 * Plays a staggered entry for three images and keeps the continue button disabled until the last
 * one has finished. Each image fades in while sliding up over one second. Delayed runnables posted
 * on the close button start iv2 at 1000 ms and iv3 at 2000 ms, and enable qibjxc at 3000 ms. Close
 * only finishes. Continue opens CyjlActivity and then finishes, so going back does not return to
 * this screen.
 */
package com.weldelia.daka.smoking.activity

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.app.AppActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jetbrains.anko.startActivity

/*
* 戒烟激励
*/
class CyActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cy
    /**
     * The view becomes visible before the animation starts. The fade runs from alpha 0 to 1 while
     * the slide moves from a 1000 px downward offset to 0, both over 1000 ms. fillAfter keeps the
     * end state, and AnimationSet(false) lets each child keep its own interpolator.
     */
    private fun fadeInSlideUp(view: ImageView) {
        view.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 1000
        fadeIn.fillAfter = true

        val slideUp = TranslateAnimation(0f, 0f, 1000f, 0f)
        slideUp.duration = 1000
        slideUp.fillAfter = true

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(fadeIn)
        animationSet.addAnimation(slideUp)

        view.startAnimation(animationSet)
    }

    override fun init() {
        val iv1 =findViewById<android.widget.ImageView>(ViewIds.iv1)
        fadeInSlideUp(iv1)

        // Delays are counted from init, so each image starts as the previous one's 1000 ms
        // animation ends.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_close).postDelayed({
            val iv2 = findViewById<android.widget.ImageView>(ViewIds.iv2)

            fadeInSlideUp(iv2)
        }, 1000)

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_close).postDelayed({
            val iv3 = findViewById<android.widget.ImageView>(ViewIds.iv3)
            fadeInSlideUp(iv3)
        }, 2000)

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_close).postDelayed({
            findViewById<QMUIAlphaImageButton>(ViewIds.qibjxc).isEnabled = true
        }, 3000)

        // Disabled right away in init; only the 3000 ms runnable above enables it again.
        findViewById<QMUIAlphaImageButton>(ViewIds.qibjxc).isEnabled = false
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_close)
            .setOnClickListener {
                this.finish()
            }

        findViewById<QMUIAlphaImageButton>(ViewIds.qibjxc)
            .setOnClickListener {
                startActivity<CyjlActivity>()
                finish()
            }
        setupContainer(findViewById<FrameLayout>(ViewIds.fl_container))
    }
}
