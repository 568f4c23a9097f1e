/*
 * Binds CountModel items to item_count tiles through BaseQuickAdapter: convert puts each item's
 * img resource into iv_count and its value text into tv_count.
 */
package com.belrofen.quit.usix.adapter;

import com.belrofen.quit.usix.entity.CountModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldelia.daka.smoking.R;

import java.util.List;

/**
 * The home screen's figures: one tile per CountModel, its image above its value.
 */
public class CountAdapter extends BaseQuickAdapter<CountModel, BaseViewHolder> {

    public CountAdapter(List<CountModel> list) {
        super(R.layout.item_count, list);
    }

    /**
     * Replaces the shown items through setList, which swaps in the new list and redraws all tiles.
     */
    public void setData(List<CountModel> list) {
        setList(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountModel item) {
        holder.setImageResource(R.id.iv_count, item.img);
        holder.setText(R.id.tv_count, item.value);
    }
}
