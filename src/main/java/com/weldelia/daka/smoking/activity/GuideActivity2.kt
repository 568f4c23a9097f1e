/*
 * Second onboarding step: it collects the cigarette price, the tar per cigarette and the pack
 * size, then writes them into the first stored SmokingjcModel. Each ruler copies its value into a
 * TextView, and the save button reads those TextViews, not the rulers. With the "isseting" extra
 * the screen edits saved values instead: the fields are pre-filled, and saving returns result code
 * 1001 rather than moving on to GuideActivity3. During the wizard this activity stays on the stack
 * and closes itself when a FinishEvent arrives.
 */
package com.weldelia.daka.smoking.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.adapter.OptionAdapter
import com.weldelia.daka.smoking.base.BaseActivity
import com.belrofen.quit.usix.entity.FinishEvent
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.weldelia.daka.smoking.view.inputDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.zkk.view.rulerview.RulerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class GuideActivity2 : BaseActivity() {


    val adapter = OptionAdapter()
    /**
     * Pack-size options shown in the grid; index 7 is the custom-entry item.
     */
    var mlist: List<Int> = ArrayList()
    /**
     * Starting position of the price ruler when no saved values are loaded.
     */
    private var cigarretprice = 15f

    /**
     * Starting position of the tar ruler; in settings mode it is replaced by the saved jynum.
     */
    private var jiaoyoupermoney = 11f
    /**
     * Pack size that gets saved; set by tapping a preset option or by confirming the custom
     * dialog.
     */
    var packSize = 10

    override fun init() {
        // Registration lets finiheven receive the FinishEvent that GuideActivity4 posts when it
        // saves.
        registerEventBus()
        findViewById<RulerView>(ViewIds.ruler_xyjg).setOnValueChangeListener { value -> findViewById<TextView>(ViewIds.tv_xyjg).text = value.toInt().toString() }

        val isseting = intent.getBooleanExtra("isseting", false)

        val findFirst = LitePal.findFirst(SmokingjcModel::class.java)
        if (isseting) {
            findViewById<QMUIAlphaTextView>(ViewIds.btn_next).text = "完成"
            // Saved values overwrite the defaults before the rulers are positioned below, so the
            // rulers open at the stored numbers.
            cigarretprice = findFirst.money.toFloat()
            findViewById<TextView>(ViewIds.tv_xyjg).setText(findFirst.money.toString())

            jiaoyoupermoney = findFirst.jynum.toFloat()
            findViewById<TextView>(ViewIds.tv_cysl).setText(findFirst.jynum.toString())

            packSize = findFirst.hnum
            findViewById<TextView>(ViewIds.tv_syb).visibility = View.GONE

        }
        // The price ruler spans 0 to 200 in steps of 1; its label shows the integer part, which is
        // what gets saved.
        findViewById<RulerView>(ViewIds.ruler_xyjg).setValue(cigarretprice,
                0f, 200f, 1f)

        findViewById<RulerView>(ViewIds.ruler_cysl).setOnValueChangeListener { value -> findViewById<TextView>(ViewIds.tv_cysl).text = value.toInt().toString() }

        mlist = buildOptions()

        // The cast holds because buildOptions returns an ArrayList.
        adapter.setNewInstance(mlist as ArrayList<Int>)
        // The tar ruler spans 0 to 100 in steps of 1.
        findViewById<RulerView>(ViewIds.ruler_cysl).setValue(jiaoyoupermoney,
                0f, 100f, 1f)


        findViewById<RecyclerView>(ViewIds.rv).apply {
            layoutManager = GridLayoutManager(mActivity, 4)
            adapter = this@GuideActivity2.adapter
        }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                // The last option, the 0 entry, is the custom one: it opens the dialog instead of
                // setting packSize directly.
                if (position == this@GuideActivity2.adapter.itemCount - 1) {
                    showInputDialog()// 显示自定义输入框
                } else {
                    packSize = this@GuideActivity2.adapter.getItem(position) as Int
                    mlist[7].let {
                        this@GuideActivity2.adapter.notifyDataSetChanged()

                    }
                }
                // The selection moves in both branches, so the custom entry is highlighted even
                // before the dialog is confirmed.
                this@GuideActivity2.adapter.setSelectPosition(position)

            }
        })

        findViewById<TextView>(ViewIds.tv_syb).setOnClickListener { finish() }

        findViewById<QMUIAlphaTextView>(ViewIds.btn_next).setOnClickListener {
            val smokingjcModel = LitePal.findFirst(SmokingjcModel::class.java)
            // Values are parsed back from the labels, so each saved number is the integer last
            // shown; a label that is not a plain integer would throw here.
            smokingjcModel.money = findViewById<TextView>(ViewIds.tv_xyjg).text.toString().toInt()
            smokingjcModel.jynum = findViewById<TextView>(ViewIds.tv_cysl).text.toString().toInt()
            smokingjcModel.hnum = packSize
            // Only the first record is updated; GuideActivity3 reads this same record to compute
            // its totals.
            smokingjcModel.saveOrUpdate()

            if (isseting) {
                val intent = Intent()
                setResult(1001, intent)
                finish()
            } else {
                startActivity<GuideActivity3>()
            }

        }
    }

    /**
     * 每包支数选项，最后一项用于自定义输入
     */
    private fun buildOptions(): ArrayList<Int> {
        return arrayListOf(10, 12, 14, 16, 18, 20, 24, 0)
    }

    @OnClick(R.id.qib_syb)
    fun onClick(view: View) {
        when (view.id) {
            R.id.qib_syb -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide2
    }

    /**
     * The custom pack size is the dialog's integer; cancelling leaves packSize at its previous
     * value.
     */
    private fun showInputDialog() {
        inputDialog.show(this, object : inputDialog.OnClickBottomListener {
            override fun onPositiveClick(content: Int) {

                packSize = content
                mlist[7].let {
                    adapter.notifyDataSetChanged()

                }

            }

            override fun onNegtiveClick() {

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finiheven(finishEvent:FinishEvent){
        finish()
    }
}
