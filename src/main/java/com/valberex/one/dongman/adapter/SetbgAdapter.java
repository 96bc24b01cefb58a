/*
 * Reuses the item_home row layout to show drawable resource ids set directly on its img view.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SetbgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SetbgAdapter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // Unlike HomeAdapter on the same layout, this skips Glide and sets no placeholder.
        holder.setImageResource(R.id.img,item);
    }
}
