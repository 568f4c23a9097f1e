/*
 * Third onboarding step: it reads the first SmokingjcModel, shows estimated totals of cigarettes
 * smoked, money spent and tar taken in, and then moves on to GuideActivity4.
 */
package com.weldelia.daka.smoking.activity

import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.base.BaseActivity
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class GuideActivity3 : BaseActivity() {

    override fun init() {
        val findFirst = LitePal.findFirst(SmokingjcModel::class.java)
        // The count is age times 365 days times the daily number, e.g. 5 * 365 * 10 = 18250
        // cigarettes.
        val ryxy = findFirst.age * 365 * findFirst.daynum
        findViewById<TextView>(ViewIds.tv_cynum).text = "已吸入" + ryxy + "支烟"
        // Pack price divided by pack size gives the price per cigarette, e.g. 15.0 / 10 * 18250 =
        // 27375.00 after formatting.
        val daymoney = findFirst.money.toDouble() / findFirst.hnum * ryxy
        val format = String.format("%.2f", daymoney)
        findViewById<TextView>(ViewIds.tv_cymoney).text = "已消费" + format + "元"
        // Integer product of the count and the tar per cigarette (mg), e.g. 18250 * 11 = 200750 mg.
        val tar = ryxy * findFirst.jynum
        findViewById<TextView>(ViewIds.tv_srjy).text = "已摄入焦油" + tar + "mg"
        findViewById<QMUIAlphaTextView>(ViewIds.btn_next).text = "下一步"

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide3
    }

    @OnClick(R.id.qib_syb, R.id.tv_syb, R.id.btn_next)
    fun onClick(view: View) {
        when (view.id) {
            R.id.qib_syb -> finish()
            R.id.tv_syb -> finish()
            else -> {
                // Unlike GuideActivity2, this screen finishes itself when moving forward.
                startActivity<GuideActivity4>()
                finish()
            }
        }

    }
}
