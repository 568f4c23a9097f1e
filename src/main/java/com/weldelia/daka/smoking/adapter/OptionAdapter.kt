package com.weldelia.daka.smoking.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds

/**
 * The pack-size cells of the guide: "n支" for each size, "自定义" for the last entry (0); the chosen
 * cell is marked.
 */
class OptionAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_option) {
    private var selectPosition = 0

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val selected = holder.layoutPosition == selectPosition
        holder.setText(ViewIds.tvOption, if (item == 0) "自定义" else "${item}支")
            .setTextColor(ViewIds.tvOption, if (selected) Color.WHITE else Color.parseColor("#333333"))
            .setBackgroundColor(ViewIds.tvOption, Color.parseColor(if (selected) "#78BBE7" else "#F2F2F2"))
    }
}
