/*
 * Lists smoking records from the LitePal database and shows today's count, the daily target and
 * the time since the latest record. initView connects the RecyclerView to the shared adapter,
 * starts the background record load, registers for events and fills the statistics. Each CyEvent
 * repeats the load and the statistics refresh. Records load on a worker thread, while statistics
 * are queried synchronously on the main thread.
 */
package com.weldelia.daka.smoking.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.adapter.RecordAdapter
import com.weldelia.daka.smoking.base.BaseFragment
import com.weldelia.daka.smoking.entity.SMokingmbModel
import com.belrofen.quit.usix.entity.SingeModel
import com.belrofen.quit.usix.entity.Smokingmodel
import com.belrofen.quit.usix.entity.CyEvent
import com.weldelia.daka.smoking.util.DateUtils2
import com.qmuiteam.qmui.widget.QMUIEmptyView
import org.joda.time.LocalDate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import kotlin.concurrent.thread

class SmokingRecordFragment: BaseFragment() {
    /**
     * Created once per fragment instance with an empty list; loadRecords replaces its contents, so
     * it is kept across view recreations.
     */
    private val adapter=RecordAdapter(ArrayList())

    /**
     * Chooses between list and empty view from the adapter's current item count; with zero items
     * it shows the empty view with only the title text and leaves the RecyclerView's visibility
     * unchanged.
     */
    private fun showEmptyState(recordAdapter: RecordAdapter) {
        if (recordAdapter.itemCount>0){
            requireView().findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
           requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
        }else{
            requireView().findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
                false,
                "暂无数据",
                null,
                null,
                null
            )
        }

    }

    /**
     * 按日期统计吸烟支数，并刷新今日支数、目标支数与距上次吸烟的时间
     * */
    private fun updateStatistics() {
        val singeModels = LitePal.findAll(SingeModel::class.java)

        val backgroundColorMap = HashMap<LocalDate, String>()
        for (singeModel in singeModels) {
            val records : MutableList<Smokingmodel> = LitePal.where("date =?", singeModel.date).find(Smokingmodel::class.java)
            backgroundColorMap[LocalDate(singeModel.date)] = "${records.size}支"
        }

        val date : String = DateUtils2.getDateByString()
        val smokingmbModel=  LitePal.findFirst(SMokingmbModel::class.java)

        // Today's records, matched by the exact date string from DateUtils2; when there are none,
        // only the count is reset to 0 and the target and interval texts keep whatever they showed
        // before.
        val dailyRecordList = LitePal.where("date =?", date).find(Smokingmodel::class.java)
        if (dailyRecordList.isNullOrEmpty()){
            requireView().findViewById<TextView>(ViewIds.todayCountText).text = 0.toString()
        }else{
            requireView().findViewById<TextView>(ViewIds.todayCountText).text = dailyRecordList.size.toString()
            requireView().findViewById<TextView>(ViewIds.targetCountText).text ="/"+smokingmbModel.mbxynum
            // The interval runs from the xxdate of the last row the query returned up to now, so
            // it depends on the order in which LitePal returns today's rows.
            val calculateIntervalInfo = DateUtils2.getIntervalText(dailyRecordList[dailyRecordList.size-1].xxdate, DateUtils2.getCurrentTime())
            requireView().findViewById<TextView>(ViewIds.intervalText).text = calculateIntervalInfo
        }
    }

    /**
     * Runs on the main thread; the list reload is asynchronous, so the statistics may update
     * before the new list appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cyUpdate(event: CyEvent){
        loadRecords()
        updateStatistics()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_xyjl
    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = this.adapter
        loadRecords()

        // cyUpdate receives events only after this registration.
        registerEventBus()
        updateStatistics()



    }
    fun loadRecords() {
        showLoading("加载中")
        // The query runs off the main thread; results reach the adapter through runOnUiThread while
        // the tab still has its activity and view.
        thread { // 按日期降序排列，并过滤掉 xxdate 为空的数据
            val recordList =
                LitePal.order("date desc").where("xxdate != ?", "").find(Smokingmodel::class.java, true)

            activity?.runOnUiThread {
                view ?: return@runOnUiThread
                adapter.setList(recordList)
                showEmptyState(adapter)
                hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
