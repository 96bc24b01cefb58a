/*
 * Shows each item as a drawable resource id set directly on iv_item.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The image is set synchronously without Glide, so the drawable is decoded on the main
        // thread during binding.
        holder.setImageResource(R.id.iv_item, item);
    }
}
