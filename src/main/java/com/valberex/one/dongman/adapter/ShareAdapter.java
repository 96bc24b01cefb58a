/*
 * Shows image strings in item_meme_2 rows, loading each into the img view through Glide with a
 * placeholder.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareAdapter(List<String> data) {
        super(R.layout.item_meme_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Each bind starts a new Glide request for the row's view. The placeholder covers the gap
        // while a recycled row waits for its new image.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }

}
