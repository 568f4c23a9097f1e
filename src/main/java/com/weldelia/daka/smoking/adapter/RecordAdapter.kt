package com.weldelia.daka.smoking.adapter

import com.belrofen.quit.usix.entity.Smokingmodel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds

/**
 * The smoking records: a row per cigarette with its date and its time.
 */
class RecordAdapter(list: ArrayList<Smokingmodel>) :
    BaseQuickAdapter<Smokingmodel, BaseViewHolder>(R.layout.item_record, list) {

    override fun convert(holder: BaseViewHolder, item: Smokingmodel) {
        holder.setText(ViewIds.tvRecordDate, item.date)
            .setText(ViewIds.tvRecordTime, item.xxdate)
    }
}
