/*
 * Shows a calendar where the user adds make-up smoking records for a chosen day. Both calendar
 * listeners write the selected date into tvtime and look up a SingeModel for that date: a hit
 * stores it in singleModel and sets punched, and a miss clears punched. The punch button opens the
 * count dialog only while punched is false. addPunchRecords saves the records, stores a new
 * SingeModel, redraws the per-day counts through refreshCalendarPrices and posts a CyEvent. init
 * must create ticketPainter before its first refreshCalendarPrices call.
 */
package com.weldelia.daka.smoking.activity

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.base.BaseActivity
import com.belrofen.quit.usix.entity.SingeModel
import com.belrofen.quit.usix.entity.SmokingdateModel
import com.belrofen.quit.usix.entity.Smokingmodel
import com.weldelia.daka.smoking.util.DateUtils2
import com.belrofen.quit.usix.entity.CyEvent
import com.weldelia.daka.smoking.view.TicketPainter
import com.weldelia.daka.smoking.view.inputDialog
import com.necer.calendar.BaseCalendar
import com.necer.calendar.Miui10Calendar
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.litepal.LitePal

class BkActivity : BaseActivity() {
    /**
     * Lateinit, assigned in init just before the first refreshCalendarPrices call; any earlier
     * call to refreshCalendarPrices throws UninitializedPropertyAccessException.
     */
    lateinit var ticketPainter: TicketPainter
    protected val tag = "8989"
    private var singleModel = SingeModel()


    /**
     * Gate for the punch button: true shows the already-punched toast instead of the dialog. It
     * starts true, so punching is blocked until a calendar selection finds no SingeModel for its
     * date.
     */
    private var punched = true

    /**
     * The positive button hands the entered count to addPunchRecords; the negative button does
     * nothing.
     */
    private fun showPunchDialog() {
        var dialog = inputDialog.shows(
            this,
            object : inputDialog.OnClickBottomListener {
                override fun onPositiveClick(count: Int) {
                    addPunchRecords(count)
                }

                override fun onNegtiveClick() {

                }
            }
        )
        dialog.show()
        dialog.setMtitle("补卡吸烟数")
        dialog.show()
    }


    /**
     * Each record takes its date from the selected day's text in tvtime but is attached to today's
     * SmokingdateModel. Example: count 3 saves three Smokingmodel rows for the selected day, each
     * with an empty xxdate, and adds all three to today's list. A count of 0 saves no rows but
     * still saves the day model and a SingeModel.
     */
    fun addPunchRecords(count: Int) {
        // Today's SmokingdateModel is reused if one exists, otherwise a fresh one is created and
        // saved below.
        var smokingdateModel =
            LitePal.where("date = ?", DateUtils2.currentDate()).findFirst(SmokingdateModel::class.java)
                ?: SmokingdateModel()

        for (i in 0 until count) {
            val smoking = Smokingmodel()
            smoking.date = findViewById<TextView>(ViewIds.tvtime).text.toString()
            smoking.xxdate = ""
            smoking.save()
            smokingdateModel.smokingmodels.add(smoking)

        }
        smokingdateModel.date = DateUtils2.currentDate()
        smokingdateModel.save()
        if (singleModel != null) {
            // The new SingeModel is dated with the selected day, and its singenum is one more than
            // that of the model held in singleModel. That is the one loaded by the last selection
            // that found a record, or the initial empty instance.
            var sinmodel = SingeModel()
            sinmodel.date = findViewById<TextView>(ViewIds.tvtime).text.toString()
            if (singleModel == null) {
                sinmodel.singenum = 1
            } else
                sinmodel.singenum = singleModel!!.singenum + 1
            sinmodel.save()
        }
        
        // The redraw shows the new count on the selected day, punched blocks a second dialog for
        // the same selection, and CyEvent tells subscribers that the records changed.
        refreshCalendarPrices()
        punched = true
        EventBus.getDefault().post(CyEvent())
    }

    override fun getLayoutId() = R.layout.activity_smoke_bk


    fun setSingleModel(singleModel: SingeModel) {
        this.singleModel = singleModel
    }

    /**
     * Builds one label per SingeModel date by counting the Smokingmodel rows with the same date
     * string; for example, 4 matching rows give "4支". Several SingeModel rows for one date write
     * the same key with the same count. Each date string must parse as a Joda LocalDate.
     */
    fun refreshCalendarPrices() {
        val singleModels = LitePal.findAll(SingeModel::class.java)

        val priceMap = HashMap<LocalDate, String>()
        for (singleModel in singleModels) {
            val list = LitePal.where("date =?", singleModel.date).find(Smokingmodel::class.java)

            priceMap[LocalDate(singleModel.date)] = "${list.size}支"
        }
        ticketPainter.setPriceMap(priceMap)
        // Setting the painter again after the map update makes the calendar draw the new labels.
        findViewById<Miui10Calendar>(ViewIds.miui10Calendar).setCalendarPainter(ticketPainter)
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("设置").setTextColor(Color.parseColor("#ffffff"))

        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftImageButton(
            R.mipmap.back_w, R.id.top_bar_left_image
        ).setOnClickListener {
            // Instead of finishing, the back button opens MainActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing MainActivity
            // instance.
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        val calendarView: Miui10Calendar = findViewById<Miui10Calendar>(ViewIds.miui10Calendar)
        ticketPainter = TicketPainter(mActivity, calendarView)

        calendarView.setOnCalendarChangedListener { calendar: BaseCalendar?, year, month, localDate, nCalendar ->
            findViewById<TextView>(ViewIds.time).text = "${year}年${month}月"
            findViewById<TextView>(ViewIds.tvtime).text = "${localDate.toString()}"
            val singleModel = LitePal.where("date =?", localDate.toString()).findFirst(SingeModel::class.java)
            if (singleModel != null) {
                setSingleModel(singleModel)
                punched = true
            } else {
                punched = false
            }
            Log.d(tag, "setOnCalendarChangedListener:::$year"+"年"+"$month"+"月" + "   当前页面选中 $localDate")
            Log.e(tag, "baseCalendar::$calendar")


        }

        // In multiple mode the selected-date label and lookup use the page's last checked date
        calendarView.setOnCalendarMultipleChangedListener {
                calendar: BaseCalendar?,
                year,
                month,
                currCalendars: List<LocalDate?>?,
                localDates: List<LocalDate>?,
                nCalendar ->
            findViewById<TextView>(ViewIds.time).text = "${year}年${month}月"
            // A null or empty list returns early, so tvtime, singleModel and punched keep the
            // values from the previous selection.
            val checkedDate = currCalendars?.lastOrNull() ?: return@setOnCalendarMultipleChangedListener
            findViewById<TextView>(ViewIds.tvtime).text = "${checkedDate.toString()}"
            val singleModel =
                LitePal.where("date =?", checkedDate.toString()).findFirst(SingeModel::class.java)
            if (singleModel != null) {
                setSingleModel(singleModel)
                punched = true
            } else {
                punched = false
            }
            Log.d(tag, "${year}年${month}月")
            Log.d(tag, "当前页面选中：：$currCalendars")
            Log.d(tag, "全部选中：：$localDates")
        }

        findViewById<QMUIAlphaTextView>(ViewIds.tv_punch).setOnClickListener {
            if (punched) {
                val toast = Toast.makeText(this, "已打卡，请勿重复打卡", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                showPunchDialog()
            }

        }

        // First draw of the counts once ticketPainter exists.
        refreshCalendarPrices()
    }


}
