/*
 * Shows the home screen's countdown of remaining days and today's smoking figures, read from
 * LitePal: the count, the money left in the day's allowance and a jynum total. initView fills the
 * countdown, wires the buttons and then calls updateStats. updateStats runs again on every
 * CyEvent, so the figures follow new records. The left button uses launchFirstAction when no
 * SmokingdateModel rows exist and launchAction otherwise. onFirstShow opens CyActivity from a
 * message posted to the button's view.
 */
package com.weldelia.daka.smoking.fragment

import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.CyActivity
import com.weldelia.daka.smoking.activity.SmokeSetActivity
import com.weldelia.daka.smoking.base.BaseFragment
import com.weldelia.daka.smoking.entity.SMokingmbModel
import com.belrofen.quit.usix.entity.SmokingdateModel
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.belrofen.quit.usix.entity.Smokingmodel
import com.belrofen.quit.usix.entity.CyEvent
import com.weldelia.daka.smoking.util.DateUtils
import com.weldelia.daka.smoking.util.TimeUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class HomeFragment : BaseFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cyUpdate(event: CyEvent) {
        updateStats()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        val mbModel = LitePal.findFirst(SMokingmbModel::class.java)
        TimeUtils.parseTime("")
        TimeUtils.parseTime("")
       // Remaining days are jyday minus the days since daytiem. For example, jyday 30 with 12 days
       // passed shows 18, and the value goes negative once jyday is exceeded.
       val days=TimeUtils.daysSince(mbModel.daytiem)
        requireView().findViewById<TextView>(ViewIds.tvTimeInfo).text = TimeUtils.nowText()
        requireView().findViewById<TextView>(ViewIds.tvtime).text =
            (mbModel.jyday-days).toString()

        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnLeft).setOnClickListener {


            val all = LitePal.findAll(SmokingdateModel::class.java)
            if (all.isEmpty()) {
                launchFirstAction()
            } else {
                launchAction()
            }

        }

        requireView().findViewById<TextView>(ViewIds.tvSet).setOnClickListener {
            startActivity<SmokeSetActivity>()
        }

        setupExtras()
        updateStats()
    }

    /**
     * Posted, so CyActivity starts after the current main-loop message instead of inside the
     * first-show callback.
     */
    override fun onFirstShow() {
        super.onFirstShow()
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnLeft).post {
            startActivity<CyActivity>()
        }
    }

    /**
     * The day's allowance is the per-unit price (money / hnum) times xynum, and each record today
     * subtracts one unit price. With money 20, hnum 20 and xynum 10 the allowance is 10.00, and 3
     * records leave 7.00. More records than xynum give a negative amount.
     */
    private fun updateStats() {
        val today = DateUtils.getDateByString()
        val jcModel = LitePal.findFirst(SmokingjcModel::class.java)
        val oneNumbers = jcModel.money.toDouble() / jcModel.hnum
        val format = DecimalFormat("0.00")

        val todayRecords = LitePal.where("date =?", today).find(Smokingmodel::class.java)
        val mbModel = LitePal.findFirst(SMokingmbModel::class.java)
        val oneYearMaxNumbers = oneNumbers * mbModel.xynum

        if (todayRecords.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tvSmokedToday).text = "0"
            requireView().findViewById<TextView>(ViewIds.tvSavedMoney).text = format.format(oneYearMaxNumbers)
            requireView().findViewById<TextView>(ViewIds.tvTodayJynum).text = "0"
        } else {
            val innerNumbers = oneYearMaxNumbers - (oneNumbers * todayRecords.size)

            requireView().findViewById<TextView>(ViewIds.tvSmokedToday).text = todayRecords.size.toString()
            requireView().findViewById<TextView>(ViewIds.tvSavedMoney).text = "${format.format(innerNumbers)}"
            requireView().findViewById<TextView>(ViewIds.tvTodayJynum).text =
                "${todayRecords.size * jcModel.jynum}"
        }
    }


}
