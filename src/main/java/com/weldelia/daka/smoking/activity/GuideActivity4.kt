/*
 * Last onboarding step: three rulers, each copied into a TextView, collect the number of quit
 * days, a current daily count and a target daily count, and these replace the stored
 * SMokingmbModel. Saving posts a FinishEvent so GuideActivity2 closes, stamps the record with
 * today's date and sets the "firstinto" preference to false. In settings mode (the "isseting"
 * extra) the labels start from the saved record and the screen returns result 1001; otherwise it
 * opens MainActivity.
 */
package com.weldelia.daka.smoking.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.base.BaseActivity
import com.belrofen.quit.usix.entity.FinishEvent
import com.weldelia.daka.smoking.entity.SMokingmbModel
import com.weldelia.daka.smoking.utils.DateUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.zkk.view.rulerview.RulerView
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class GuideActivity4 : BaseActivity() {
    /**
     * Defaults used when no SMokingmbModel is stored.
     */
    private var jyday = 30
    private var xynum = 10
    private var mbxynum = 5
    override fun init() {
        findViewById<RulerView>(ViewIds.ruler_xyjg).setOnValueChangeListener { value -> findViewById<TextView>(ViewIds.tv_xyjg).text = value.toInt().toString() }
        findViewById<RulerView>(ViewIds.ruler_cysl).setOnValueChangeListener { value -> findViewById<TextView>(ViewIds.tv_cysl).text = value.toInt().toString() }
        findViewById<RulerView>(ViewIds.ruler_mbxynum).setOnValueChangeListener { value -> findViewById<TextView>(ViewIds.tv_mbxynum).text = value.toInt().toString() }

        val isseting = intent.getBooleanExtra("isseting", false)
        val findFirst = LitePal.findFirst(SMokingmbModel::class.java)

        if (isseting) {
            findViewById<QMUIAlphaTextView>(ViewIds.btn_next).text = "完成"
            findViewById<TextView>(ViewIds.tv_xyjg).setText(findFirst.jyday.toString())
            findViewById<TextView>(ViewIds.tv_cysl).setText(findFirst.xynum.toString())
            findViewById<TextView>(ViewIds.tv_mbxynum).setText(findFirst.mbxynum.toString())

        }
        // Ruler positions come from the saved record when one exists, else from the defaults
        // above.
        if (findFirst != null) {
            jyday = findFirst.jyday
            xynum = findFirst.xynum
            mbxynum = findFirst.mbxynum

        }

        // All three rulers range from 0 to 200 in steps of 1.
        findViewById<RulerView>(ViewIds.ruler_xyjg).setValue(jyday.toFloat(),
                0f, 200f, 1f)
        findViewById<RulerView>(ViewIds.ruler_cysl).setValue(xynum.toFloat(),
                0f, 200f, 1f)
        findViewById<RulerView>(ViewIds.ruler_mbxynum).setValue(mbxynum.toFloat(),
                0f, 200f, 1f)
        findViewById<QMUIAlphaTextView>(ViewIds.btn_next).setOnClickListener {
            // Posted first, so GuideActivity2, which is registered for this event, finishes as
            // part of the save.
            EventBus.getDefault().post(FinishEvent())
            val smModel = SMokingmbModel()
            smModel.jyday = findViewById<TextView>(ViewIds.tv_xyjg).text.toString().toInt()
            smModel.xynum = findViewById<TextView>(ViewIds.tv_cysl).text.toString().toInt()
            smModel.mbxynum = findViewById<TextView>(ViewIds.tv_mbxynum).text.toString().toInt()
            smModel.daytiem = DateUtils.getCurrentTime("yyyy-MM-dd")
            // Deleting before saving keeps a single target record, so later findFirst calls return
            // this one.
            LitePal.deleteAll(SMokingmbModel::class.java)
            smModel.save()

            if (isseting) {
                val intent = Intent()
                setResult(1001, intent)
                finish()
            } else {
                val intent = Intent(mActivity, MainActivity::class.java)
                // CLEAR_TOP reuses an existing MainActivity on the stack by closing whatever sits
                // above it, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)

            }
            // The flag is written on both paths, after the record has been saved.
            val sp = getSharedPreferences("firstinto", Context.MODE_PRIVATE)
            sp.edit().putBoolean("firstinto", false).apply()
            finish()
        }
        findViewById<TextView>(ViewIds.tv_syb).setOnClickListener { finish() }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide4
    }
}
