/*
 * Shows each item as a drawable resource id set directly on the row's iv_item.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PictureEdit3Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PictureEdit3Adapter(List<Integer> data) {
        super(R.layout.item_picture_edit3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The image is set synchronously without Glide, so each drawable is decoded on the main
        // thread while binding.
        holder.setImageResource(R.id.iv_item, item);
    }
}
