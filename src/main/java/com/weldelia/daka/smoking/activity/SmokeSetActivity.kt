/*
 * Shows the stored smoking profile and quitting-goal values and lets the user reopen three guide
 * screens to edit them. Each guide starts with request code 100 and an "isseting" flag. When a
 * guide returns result code 1001, the values are read again from LitePal, and a CyEvent is posted
 * on the default EventBus so other subscribers can refresh. refreshStats reads the first row of
 * each of the two tables and writes every field into its ViewIds text view.
 */
package com.weldelia.daka.smoking.activity

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.app.AppActivity
import com.weldelia.daka.smoking.entity.SMokingmbModel
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.belrofen.quit.usix.entity.CyEvent
import kotlinx.android.synthetic.main.activity_smoke_set.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult
import org.litepal.LitePal

class SmokeSetActivity : AppActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_smoke_set

    override fun init() {

        topBar.setTitle("").setTextColor(Color.parseColor("#ffffff"))
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, so this
        // does more than finish this screen.
        topBar.addLeftImageButton(R.mipmap.back_w, R.id.top_bar_left_image).setOnClickListener {
            val mainIntent = Intent(activity, MainActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainIntent)
        }
        findViewById<ImageView>(ViewIds.guide2Image).setOnClickListener {
            // All three guides share request code 100, so onActivityResult cannot tell which one
            // returned.
            startActivityForResult<GuideActivity2>(100, "isseting" to true)
        }
        findViewById<ImageView>(ViewIds.guide1Image).setOnClickListener {
            startActivityForResult<GuideActivity1>(100, "isseting" to true)
        }
        findViewById<ImageView>(ViewIds.guide4Image).setOnClickListener {
            startActivityForResult<GuideActivity4>(100, "isseting" to true)
        }
        refreshStats()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 1001 counts as a change; any other result, including a cancel, leaves the
        // shown values as they were.
        if (requestCode == 100 && resultCode == 1001) {
             refreshStats();
            EventBus.getDefault().post(CyEvent())
        }
    }

    private fun refreshStats() {
        // Only the first stored row of each table is read.
        var model = LitePal.findFirst<SmokingjcModel>(SmokingjcModel::class.java)
        var history = LitePal.findFirst<SMokingmbModel>(SMokingmbModel::class.java)
        // Concatenating with "" turns the number into a string, so setText gets text and not an
        // Int that would be read as a resource id; an age of 30 shows as "30".
        findViewById<TextView>(ViewIds.ageText).setText("" + model.age)
        findViewById<TextView>(ViewIds.dayNumText).setText("" + model.daynum)
        findViewById<TextView>(ViewIds.moneyText).setText("" + model.money)
        findViewById<TextView>(ViewIds.hNumText).setText("" + model.hnum)
        findViewById<TextView>(ViewIds.jyNumText).setText("" + model.jynum)
        findViewById<TextView>(ViewIds.jyDayText).setText("" + history.jyday)
        findViewById<TextView>(ViewIds.xyNumText).setText("" + history.xynum)
        findViewById<TextView>(ViewIds.mbXyNumText).setText("" + history.mbxynum)
    }
}
