/*
 * Shows a smoking-record screen with a three-tip overlay on top. Tapping the smoke image starts
 * both frame animations. After 1900 ms it stores one Smokingmodel, adds it to the SmokingdateModel
 * row for the same date, posts a CyEvent and closes. The overlay keeps its own state in
 * clickCount: each tip's close button adds one after 200 ms, and the done button hides the overlay
 * only once the count reaches 3.
 */
package com.belrofen.quit.usix.activity

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldelia.daka.smoking.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.belrofen.quit.usix.ViewIds
import com.belrofen.quit.usix.base.BaseActivity
import com.belrofen.quit.usix.entity.CyEvent
import com.belrofen.quit.usix.entity.SmokingdateModel
import com.belrofen.quit.usix.entity.Smokingmodel
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

/**
 * 吸烟记录界面
 * 点击后播放动画并保存一条吸烟记录
 */
class CyActivity : BaseActivity() {

    /**
     * Number of tips whose delayed close has run, from 0 to 3, since each close button disables
     * itself on its first tap.
     */
    private var clickCount = 0
    override val layoutId: Int
        get() = R.layout.quit_activity_cy


    override fun initViews() {
        // Both casts need the image's drawable to be an AnimationDrawable, so any other drawable
        // throws ClassCastException here, before any listener is set.
        val smokeAnimDrawable = findViewById<ImageView>(ViewIds.animImage1).drawable as AnimationDrawable
        val smokeAnimDrawable2 = findViewById<ImageView>(ViewIds.animImage2).drawable as AnimationDrawable
        findViewById<ImageView>(ViewIds.smokeImage).setOnClickListener {
            // One tap, one record: further taps before the page closes are ignored.
            it.isEnabled = false
            smokeAnimDrawable.start()
            smokeAnimDrawable2.start()
            // The 1900 ms delay lets the animations play before the record is written and the page
            // closes.
            findViewById<ImageView>(ViewIds.smokeImage).postDelayed({
                val model = Smokingmodel()
                model.date = com.belrofen.quit.usix.util.DateUtils.currentDate()
                model.xxdate = com.belrofen.quit.usix.util.DateUtils.currentDateTime()
                // 分别保存到Smokingmodels和Smokingdatemodels表时，分别创建类对象。
                model.save()

                // 同一天内的数据归纳保存到SmokingdateModel表中
                var model2 =
                    LitePal.where("date = ?", com.belrofen.quit.usix.util.DateUtils.currentDate())
                        .findFirst(SmokingdateModel::class.java)
                // A null result means today has no date row yet, so a new one is made; otherwise
                // the tap is appended to the existing row, so each date keeps one SmokingdateModel
                // holding all its records.
                if (model2 == null) model2 = SmokingdateModel()
                model2.date = com.belrofen.quit.usix.util.DateUtils.currentDate()
                model2.smokingmodels.add(model)
                // model was saved first, so it already has its own row when it is linked through
                // model2's list and model2 is saved.
                model2.save()

                // Posted only after both saves, so a subscriber that rereads the tables sees the
                // new record.
                EventBus.getDefault().post(CyEvent())
                finish()
            },
                1900
            )
        }
        /**
         * 关闭页面
         */
        findViewById<QMUIAlphaImageButton>(ViewIds.closeButton).setOnClickListener {
            finish()
        }
        /**
         * 拦截点击事件
         */
        findViewById<ConstraintLayout>(ViewIds.clfc).setOnClickListener(NoOpClickListener)

        /**
         * 三条提示都关闭后才隐藏提示层
         */
        findViewById<QMUIAlphaImageButton>(ViewIds.doneButton).setOnClickListener {
            // Example: tapping del1 and del2 and then done gives a count of 2 and shows the toast.
            // Once del3's callback has run, the count is 3 and the overlay goes. Tapping done
            // within 200 ms of the last close still shows the toast.
            if (clickCount < 3) {
                val toast = Toast.makeText(
                    this@CyActivity,
                    "请先关闭上面提示", Toast.LENGTH_SHORT
                )
                toast.show()
            } else {
                // Hiding clfc removes the layer that swallows taps, so the views below it can be
                // reached.
                findViewById<ConstraintLayout>(ViewIds.clfc).setVisibility(View.GONE)
            }
        }

        /**
         * 关闭第一条提示
         */
        findViewById<QMUIAlphaImageButton>(ViewIds.del1).setOnClickListener {
            it.isEnabled = false
            // The count and the hiding both run after 200 ms, so clickCount changes only when the
            // tip disappears; the button is disabled at once, so a tip is counted once.
            findViewById<QMUIAlphaImageButton>(ViewIds.del1).postDelayed({
                clickCount++
                findViewById<ImageView>(ViewIds.tip1).setVisibility(View.GONE)
                findViewById<QMUIAlphaImageButton>(ViewIds.del1).setVisibility(View.GONE)
                findViewById<TextView>(ViewIds.tvtip1).setVisibility(View.GONE)
            },
                200
            )
        }

        /**
         * 关闭第二条提示
         */
        findViewById<QMUIAlphaImageButton>(ViewIds.del2).setOnClickListener {
            // Same pattern as the first tip: the button is disabled at once, and the count and
            // hiding follow after 200 ms.
            it.isEnabled = false
            findViewById<QMUIAlphaImageButton>(ViewIds.del2).postDelayed({
                clickCount++
                findViewById<ImageView>(ViewIds.tip2).setVisibility(View.GONE)
                findViewById<QMUIAlphaImageButton>(ViewIds.del2).setVisibility(View.GONE)
                findViewById<TextView>(ViewIds.tvtip2).setVisibility(View.GONE)
            },
                200
            )
        }

        /**
         * 关闭第三条提示
         */
        findViewById<QMUIAlphaImageButton>(ViewIds.del3).setOnClickListener {
            it.isEnabled = false
            findViewById<QMUIAlphaImageButton>(ViewIds.del3).postDelayed({
                clickCount++
                findViewById<ImageView>(ViewIds.tip3).setVisibility(View.GONE)
                findViewById<QMUIAlphaImageButton>(ViewIds.del3).setVisibility(View.GONE)
                findViewById<TextView>(ViewIds.tvtip3).setVisibility(View.GONE)
            },
                200
            )
        }

        setupContainers(
            findViewById<FrameLayout>(ViewIds.container1),
            findViewById<FrameLayout>(ViewIds.container2)
        )

    }


}
