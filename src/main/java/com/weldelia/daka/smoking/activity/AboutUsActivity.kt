/*
 * Sets up the about screen: the top bar gets a title and a back button that runs onBackPressed, a
 * fixed version label is written, and AppConfig.showCustomerService decides whether the two
 * customer-service text views are shown and filled or hidden.
 */
package com.weldelia.daka.smoking.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.base.BaseActivity
import com.weldelia.daka.smoking.config.AppConfig
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/*
* 关于我们
*/
class AboutUsActivity : BaseActivity() {
    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("关于我们")

        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(ViewIds.tv_app_version).text = "V1.5"
        // Both service views are switched together. When the flag is off they become GONE, so they
        // take no layout space and keep whatever text the layout gave them.
        if (AppConfig.showCustomerService) {
            findViewById<TextView>(ViewIds.tv_customer_service).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_service_des).visibility = View.VISIBLE

            findViewById<TextView>(ViewIds.tv_customer_service).text = "客服QQ: ${AppConfig.customerServiceQq}"
            findViewById<TextView>(ViewIds.tv_service_des).text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            findViewById<TextView>(ViewIds.tv_customer_service).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_service_des).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_about_us
}
