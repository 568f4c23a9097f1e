/*
 * Main screen: a bottom bar of four icon tabs drives a pager that holds the home, calendar,
 * smoking-record and profile fragments. The tabs are built first with shared styling, then the
 * pager is attached with adapter titles ignored, so the tab order must match the fragment list
 * order. Swiping is turned off, so only tab taps change pages, and the offscreen limit keeps every
 * page in memory.
 */
package com.weldelia.daka.smoking.activity

import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import com.weldelia.daka.smoking.adapter.TabPagerAdapter
import com.weldelia.daka.smoking.base.BaseFragment
import com.weldelia.daka.smoking.app.AppActivity
import com.weldelia.daka.smoking.fragment.CalendarFragment
import com.weldelia.daka.smoking.fragment.HomeFragment
import com.weldelia.daka.smoking.fragment.SmokingRecordFragment
import com.weldelia.daka.smoking.loginAndVip.ui.MineFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MainActivity : AppActivity() {
    /**
     * 根据图标和标题构建Tab
     */
    private fun createTab(builder: QMUITabBuilder, normalId: Int, selectedId: Int, text: String): QMUITab {
        // One builder is reused for every tab: each call replaces the drawables and text, while
        // the size and colors set in setupTabSegment carry over.
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalId))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedId))
        builder.setText(text)
        return builder.build(this)
    }

    /**
     * 初始化Pager和TabSegment
     */
    private fun setupPager() {
        val baseFragments = ArrayList<BaseFragment>()
        baseFragments.add(HomeFragment())
        baseFragments.add(CalendarFragment())
        baseFragments.add(SmokingRecordFragment())
        // This order must match the order in which setupTabSegment adds the tabs.
        baseFragments.add(MineFragment())

        findViewById<QMUIViewPager>(ViewIds.pager).setAdapter(
            TabPagerAdapter(
                supportFragmentManager,
                baseFragments))
        // A limit equal to the page count keeps all four fragments alive while switching tabs.
        findViewById<QMUIViewPager>(ViewIds.pager).setOffscreenPageLimit(baseFragments.size)
        // Passing false keeps the tabs added in setupTabSegment instead of building tabs from
        // adapter titles.
        findViewById<QMUITabSegment>(ViewIds.tab_segment).setupWithViewPager(findViewById<QMUIViewPager>(ViewIds.pager), false)
    }

    private fun setupTabSegment() {
        // With swiping off, page changes come only from tab taps.
        findViewById<QMUIViewPager>(ViewIds.pager).setSwipeable(false)
        val textSize = QMUIDisplayHelper.dp2px(this, 10)
        val builder = findViewById<QMUITabSegment>(ViewIds.tab_segment).tabBuilder()
        // A scale of 1.0 keeps selected icons at normal size, and equal text sizes avoid a size
        // jump on selection.
        builder.setSelectedIconScale(1.0f)
        builder.setTextSize(textSize, textSize)
        builder.setColor(Color.parseColor("#AAAAAA"), Color.parseColor("#78BBE7"))
        // Icons are shown as the supplied normal and selected drawables rather than being tinted
        // with the colors above.
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        findViewById<QMUITabSegment>(ViewIds.tab_segment).addTab(this.createTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))
        findViewById<QMUITabSegment>(ViewIds.tab_segment).addTab(this.createTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "戒烟打卡"))
        findViewById<QMUITabSegment>(ViewIds.tab_segment).addTab(this.createTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "吸烟记录"))
        findViewById<QMUITabSegment>(ViewIds.tab_segment).addTab(this.createTab(builder, R.mipmap.tab4_nor, R.mipmap.tab4_sel, "我的"))

        // Refreshes the segment after all tabs are added.
        findViewById<QMUITabSegment>(ViewIds.tab_segment).notifyDataChanged()
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // The tabs must exist before setupPager links the segment to the pager.
        this.setupTabSegment()
        this.setupPager()
        // Hands the layout's container frame to the inherited setupContainer.
        setupContainer(findViewById<FrameLayout>(ViewIds.fl_container))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
