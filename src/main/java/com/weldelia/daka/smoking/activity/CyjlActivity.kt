/*
 * Records one cigarette as soon as the screen opens. A Smokingmodel stamped with today's date and
 * the current time is saved and added to today's SmokingdateModel, which is created if missing. A
 * CyEvent then goes out, and tapping iv1 closes the screen.
 */
package com.weldelia.daka.smoking.activity

import android.widget.FrameLayout
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.app.AppActivity
import com.belrofen.quit.usix.entity.SmokingdateModel
import com.belrofen.quit.usix.entity.Smokingmodel
import com.weldelia.daka.smoking.util.DateUtils2
import com.belrofen.quit.usix.entity.CyEvent
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

/*
* 戒烟激励（记录）
*/
class CyjlActivity:AppActivity() {
    override fun getLayoutId(): Int = R.layout.activity_cyjl

    override fun init() {
        val signmodel = Smokingmodel()
        signmodel.date = DateUtils2.currentDate()
        signmodel.xxdate = DateUtils2.currentTime()
        signmodel.save()
        // Reopening the screen on the same day finds the same day model and adds one more record
        // to its list.
        var smokingdateModel = LitePal.where("date = ?",DateUtils2.currentDate()).findFirst(SmokingdateModel::class.java)?:SmokingdateModel()
        smokingdateModel.date = DateUtils2.currentDate()
        smokingdateModel.smokingmodels.add(signmodel)
        smokingdateModel.save()
        EventBus.getDefault().post(CyEvent())
        findViewById<android.widget.ImageView>(ViewIds.iv1).setOnClickListener {
            finish()
        }
        setupContainer(findViewById<FrameLayout>(ViewIds.fl_container))
    }
}
