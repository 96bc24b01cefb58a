/*
 * Shows icon drawable resource ids in img views through Glide, with a placeholder until each one
 * loads.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IconAdapter(List<Integer> data) {
        super(R.layout.item_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // An Integer passed to load is read as a resource id, and the decoding work runs through
        // Glide rather than inline in the bind.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
