/*
 * Shows a month calendar and a horizontal date strip built from LitePal records, next to today's
 * and all-time smoking figures and a sign-in button. refreshData reads the records and fills the
 * calendar painter, the strip and the stat views. It runs from initView and again on each CyEvent,
 * including the one saveSingeRecord posts after storing a sign-in. Clicks only store an intent in
 * pendingAction and hand off to launchFirstAction or launchAction; onFirstShow later carries that
 * intent out. currentPosition is updated when the strip stops scrolling, and the left and right
 * buttons use it to recentre the strip through scrollToCenter.
 */
package com.weldelia.daka.smoking.fragment

import android.util.Log
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.activity.BkActivity
import com.weldelia.daka.smoking.adapter.DateAdapter
import com.weldelia.daka.smoking.base.BaseFragment
import com.weldelia.daka.smoking.entity.SMokingmbModel
import com.belrofen.quit.usix.entity.SingeModel
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.belrofen.quit.usix.entity.Smokingmodel
import com.belrofen.quit.usix.entity.CyEvent
import com.weldelia.daka.smoking.util.DateUtils
import com.weldelia.daka.smoking.view.TicketPainter
import com.necer.calendar.BaseCalendar
import com.necer.calendar.Miui10Calendar
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.necer.enumeration.DateChangeBehavior
import java.text.DecimalFormat
import org.joda.time.LocalDate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class CalendarFragment : BaseFragment() {


    /**
     * Created in initView. refreshData reads it, so refreshData must not run before initView has
     * built it, or the lateinit access throws.
     */
    lateinit var ticketPainter: TicketPainter

    /**
     * Runs on the main thread for each posted CyEvent, so a new sign-in or smoking record redraws
     * everything refreshData fills.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cyUpdate(event: CyEvent) {

        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Today's sign-in as last loaded by refreshData. It starts as an empty model, not null, and
     * saveSingeRecord numbers the next sign-in from it.
     */
    private var todaySingle: SingeModel? = SingeModel()
    /**
     * Number of items at each end of the strip that scrollToCenter will not centre; with 0 the
     * clamp range is the whole adapter.
     */
    private var edgePadding = 0
    /**
     * Recomputed on each scrollToCenter call as half the strip's width, which is the x position
     * the chosen item's centre is moved to.
     */
    private var centerOffset = 0
    var dateAdapter = DateAdapter()
    /**
     * Clamps the position and then scrolls horizontally so that item's centre lands on the strip's
     * centre. It can only act on an item that is already laid out; if findViewByPosition returns
     * null, nothing moves.
     */
    private fun scrollToCenter(position: Int) {


        var targetPosition = position
        if (targetPosition < edgePadding) {
            targetPosition = edgePadding
        }
        // With edgePadding 0 and 30 items, a target of 35 becomes 29.
        if (targetPosition >= dateAdapter.itemCount - edgePadding - 1) {
            targetPosition = dateAdapter.itemCount - edgePadding - 1
        }
        //根据滑动后的中间位置的View的位置计算前后移动的距离.
        val manager: RecyclerView.LayoutManager = requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).layoutManager as LinearLayoutManager
        val view = manager.findViewByPosition(targetPosition)
        Log.i("", "滑动后中间View的索引: $targetPosition")
        Log.i("", "" + edgePadding)
        view ?: return
        centerOffset = requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).width / 2
        val centerWidth = view.width / 2
        val centerLeft = view.left

        //前后移动的距离=view相对屏幕左部距离减去centerOffset(中间View距离屏幕左部距离)加上中间View宽度的一半
        val distance = centerLeft - centerOffset + centerWidth
        Log.i(
            "", """$centerOffset
     当前居中控件距离左部距离: $centerLeft
     当前居中控件的一半高度: $centerWidth
     滑动后再次移动距离: $distance
     """.trimIndent()
        )
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).smoothScrollBy(distance, 0, scrollInterpolator)
    }

    /**
     * Stores a new sign-in dated today whose singenum is one more than todaySingle's. The CyEvent
     * it posts makes refreshData reload, find this record, set hasTodayRecord and swap the button
     * image.
     */
    fun saveSingeRecord() {
        val record = SingeModel()
        record.date = DateUtils.getDateByString()
        if (todaySingle != null) {
            record.singenum = (todaySingle?.singenum ?: 0) + 1
        } else {
            record.singenum = 1
        }
        record.save()
        Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(CyEvent())
    }

    /**
     * Queries LitePal directly on the calling thread. Both shown callers run on the main thread.
     */
    private fun refreshData() {
        val single = LitePal.where("date =?", DateUtils.getDateByString()).findFirst(SingeModel::class.java)
        if (single != null) {
            todaySingle = single
            // Once this is set, the sign button only shows a toast until a reload finds no record
            // for the current date.
            hasTodayRecord = true
            requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnSign).setImageResource(R.mipmap.qib_ydk)
        } else {
            hasTodayRecord = false
        }
        val smokingXymb = LitePal.findFirst(SMokingmbModel::class.java)
        val listt = LitePal.findAll(SingeModel::class.java)

        // Maps each signed-in day to the number of smoking records on that day, as text, for the
        // painter to draw. The date string must be one Joda's LocalDate can parse. Two sign-ins on
        // one date write the same key with the same count.
        val priceMap = HashMap<LocalDate, String?>()
        for (model in listt) {
            val queryAll = LitePal.where("date =?", model.date).find(Smokingmodel::class.java)
            priceMap.put(LocalDate(model.date), queryAll.size.toString() + "")
        }
        ticketPainter.setPriceMap(priceMap)
        val miui10Calendar = requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar)
        miui10Calendar.setCalendarPainter(ticketPainter)


        dateAdapter.setDateRange(DateUtils.dateRange())
        val todayPosition = DateUtils.todayPosition()
        val recyclerDate = requireView().findViewById<RecyclerView>(ViewIds.recyclerDate)
        // smoothScrollToPosition starts an animated scroll and returns at once. scrollToCenter
        // therefore only centres today - 1 if that item is already laid out; otherwise it returns
        // without moving.
        recyclerDate.smoothScrollToPosition(todayPosition.toInt())
        scrollToCenter(todayPosition.toInt() - 1)

        val today = DateUtils.getDateByString()
        val list = LitePal.where("date =?", today).find(Smokingmodel::class.java)
        val all = LitePal.findAll(Smokingmodel::class.java)
        // With no records today only the count is reset; the target and time-since text keep what
        // they showed before.
        if (list.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tvTodayNum).text = "0"
        } else {
            requireView().findViewById<TextView>(ViewIds.tvTodayNum).text = "${list.size}"
            requireView().findViewById<TextView>(ViewIds.tvTargetNum).text = "/${smokingXymb.mbxynum}"
            // The last record in the query result is taken as the latest smoke; the interval runs
            // from its xxdate to now.
            val hourString = DateUtils.formatInterval(list[list.size - 1].xxdate, DateUtils.currentTime())
            requireView().findViewById<TextView>(ViewIds.tvTimeInfo).text = hourString
        }

        if (all.isNotEmpty()) {


            requireView().findViewById<TextView>(ViewIds.tvTotalNum).text = "${all.size}"

            val model = LitePal.findFirst(SmokingjcModel::class.java)
            // The price per unit is money divided by hnum. For example, 20 / 20 = 1.0, so 7
            // records show 7.00. The division is in Double, so hnum 0 yields Infinity or NaN
            // instead of an exception.
            val oneNumbers = model.money.toDouble() / model.hnum
            val format = DecimalFormat("0.00")//构造方法的字符格式这里如果小数不足2位,会以0补足
            requireView().findViewById<TextView>(ViewIds.tvTotalMoney).text =
                "${format.format(oneNumbers * all.size)}" + ""
            requireView().findViewById<TextView>(ViewIds.tvTotalJynum).text = "${all.size * model.jynum}"
            // Counts days from the target's daytiem up to today's date string.
            val days = DateUtils.daysBetween(smokingXymb.daytiem, DateUtils.getDateByString())
            requireView().findViewById<TextView>(ViewIds.tvDays).text = "$days"
        } else {

            requireView().findViewById<TextView>(ViewIds.tvTotalMoney).text = ""
            requireView().findViewById<TextView>(ViewIds.tvTotalNum).text = ""
            requireView().findViewById<TextView>(ViewIds.tvTotalJynum).text = ""
            requireView().findViewById<TextView>(ViewIds.tvDays).text = ""
        }


    }

    /**
     * Starts true. initView calls refreshData before the sign button's listener exists, so the
     * real value is set before any click.
     */
    private var hasTodayRecord = true

    // What onFirstShow does next: 0 saves today's sign-in, 1 opens BkActivity, -1 nothing
    private var pendingAction = -1

    /**
     * Order matters: the painter and the strip's layout manager and adapter are set before
     * refreshData, which uses all three.
     */
    override fun initView() {

        ticketPainter = TicketPainter(mContext,requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar))

        requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).adapter = dateAdapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.recyclerDate))

        refreshData()

        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnLastMonth).setOnClickListener {

            requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar).toLastPager()
        }
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnNextMonth).setOnClickListener {

            requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar).toNextPager()
        }
        // Signing in is refused when today already has a record. Otherwise pendingAction 0 is
        // queued, and launchFirstAction is used when no sign-in exists at all, launchAction when
        // some do.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnSign).setOnClickListener {
            val listt = LitePal.findAll(SingeModel::class.java)
            if (hasTodayRecord) {
                Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            pendingAction = 0
            if (listt.isEmpty()) {
                launchFirstAction()
            } else {
                launchAction()
            }
        }

        requireView().findViewById<QMUIAlphaTextView>(ViewIds.tvBk).setOnClickListener {


            pendingAction = 1
            launchAction()
        }


        // Both listeners rewrite the month title when the calendar page or its selection changes.
        requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar)
            .setOnCalendarChangedListener(object : com.necer.listener.OnCalendarChangedListener {
                override fun onCalendarChange(
                    baseCalendar: BaseCalendar?,
                    year: Int,
                    month: Int,
                    localDate: LocalDate?,
                    pullType: DateChangeBehavior?
                ) {
                    requireView().findViewById<TextView>(ViewIds.time).text =
                        "$year" + "" + "$month" + ""
                    Log.d(
                        logTag,
                        "setOnCalendarChangedListener:::$year" + "" + "$month" + "月   当前页面选中 $localDate"
                    )
                    Log.e(logTag, "baseCalendar::" + baseCalendar)
                }
            })


        requireView().findViewById<Miui10Calendar>(ViewIds.miui10Calendar)
            .setOnCalendarMultipleChangedListener { baseCalendar, year, month, currPagerCheckDateList, allSelectDateList, pullType ->
                requireView().findViewById<TextView>(ViewIds.time).text = "$year" + "" + "$month" + ""
                Log.d(
                    logTag,
                    "$year" + "" + "$month" + ""
                )
                Log.d(logTag, "当前页面选中：：$currPagerCheckDateList")
                Log.d(logTag, "全部选中：：$allSelectDateList")
            }

        requireView().findViewById<TextView>(ViewIds.tvtime).text = DateUtils.getDateByString()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDate)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The snapped item becomes currentPosition and the adapter's selection only
                    // when the strip settles. During a scroll, the buttons still read the previous
                    // position.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {

                        val selectView = snapHelper.findSnapView(requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).layoutManager)
                        // 找到中间的View
                        selectView?.let {
                            currentPosition = recyclerView.getChildAdapterPosition(it)
                            dateAdapter.setSelectedPosition(currentPosition)
                            Log.i(logTag, "onScrollStateChanged: $currentPosition")
                        }
                    }
                }
            })

        // Moves one item left. It scrolls toward currentPosition - 2 to bring earlier items into
        // layout, then centres currentPosition - 1. The guard stops at 1, so from 2 the target is
        // 1, and item 0 is never centred by this button.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnLeft).setOnClickListener {
            if (currentPosition > 1) {
                requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).smoothScrollToPosition(currentPosition - 2)
                scrollToCenter(currentPosition - 1)
            }
        }

        // Moves one item right while currentPosition is below itemCount - 2. With 30 items, 27
        // moves to 28, and 28 stays put.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.btnRight).setOnClickListener {
            if (currentPosition < dateAdapter.itemCount - 2)
                scrollToCenter(currentPosition + 1)
        }
    }

    /**
     * Posting to the strip runs the queued action after the current message on the main loop.
     * Resetting to -1 afterwards makes each queued action run once.
     */
    override fun onFirstShow() {
        super.onFirstShow()

        requireView().findViewById<RecyclerView>(ViewIds.recyclerDate).post {
            when (pendingAction) {
                0 -> saveSingeRecord()
                1 -> startActivity<BkActivity>()
            }
            pendingAction = -1
        }
    }

    /**
     * Adapter position of the snapped date; it starts at 1 until a scroll settles.
     */
    var currentPosition = 1
    protected val logTag = "8989"
    /**
     * Shared by every scrollToCenter call, so each recentring slows down toward its end.
     */
    private val scrollInterpolator = DecelerateInterpolator()

    override fun getLayoutId(): Int {
        return R.layout.fragment_jydk
    }



}
