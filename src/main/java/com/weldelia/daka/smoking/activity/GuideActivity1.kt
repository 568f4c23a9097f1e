/*
 * Edits the saved SmokingjcModel's age and daynum with two ruler views. Each ruler writes its
 * truncated integer into a text view. The next button parses those text views back, creates the
 * model if none exists, and calls saveOrUpdate. With the "isseting" extra it prefills from the
 * stored model, then returns result 1001 and finishes; otherwise it opens GuideActivity2. A
 * FinishEvent delivered on the main thread finishes it.
 */
package com.weldelia.daka.smoking.activity

import android.content.Intent
import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.app.AppActivity
import com.belrofen.quit.usix.entity.FinishEvent
import com.belrofen.quit.usix.entity.SmokingjcModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.zkk.view.rulerview.RulerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class GuideActivity1:AppActivity() {
    override fun getLayoutId(): Int = R.layout.activity_guide1
    /**
     * Starting ruler positions when the screen is not opened in setting mode.
     */
    private var ageValue=5f
    private var dayCount=5f

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finiheven(mes: FinishEvent){
            finish()
    }

    override fun init() {
        findViewById<RulerView>(ViewIds.ruler_age).setOnValueChangeListener {
            // toInt truncates, so a ruler value of 12.7 is shown as 12.
            findViewById<TextView>(ViewIds.tv_xyjg).text = it.toInt().toString()
        }
        val isSetting= intent.getBooleanExtra("isseting",false)
        var model = LitePal.findFirst(SmokingjcModel::class.java)
        if(isSetting){
            findViewById<QMUIAlphaTextView>(ViewIds.tv_next).text="完成"
            // In setting mode a SmokingjcModel must already be stored, or the !! throws.
            ageValue=model!!.age.toFloat()
            findViewById<TextView>(ViewIds.tv_xyjg).text = model!!.age.toString()
            dayCount= model!!.daynum.toFloat()
            findViewById<TextView>(ViewIds.tv_cysl).text = model!!.daynum.toString()
        }
     // Both rulers cover 0 to 200 in steps of 1.
     findViewById<RulerView>(ViewIds.ruler_age).setValue(ageValue,0f,200f,1f)
        findViewById<RulerView>(ViewIds.ruler_daynum).setOnValueChangeListener {
            findViewById<TextView>(ViewIds.tv_cysl).text = it.toInt().toString()
        }
        findViewById<RulerView>(ViewIds.ruler_daynum).setValue(dayCount, 0f, 200f, 1f)

        // Saved values come from the text views, not the rulers, so those views must hold integer
        // text or toInt throws.
        findViewById<QMUIAlphaTextView>(ViewIds.tv_next).setOnClickListener {
           if(model==null){
               model= SmokingjcModel()
           }
            model!!.age= findViewById<TextView>(ViewIds.tv_xyjg).text.toString().toInt()
            model!!.daynum=findViewById<TextView>(ViewIds.tv_cysl).text.toString().toInt()
            model!!.saveOrUpdate()
            if (isSetting){
                var intent=Intent();
                // Returns result code 1001 with an empty Intent to the caller.
                setResult(1001,intent)
                finish()
            }else{
                startActivity<GuideActivity2>()
           }
        }
    }
}
