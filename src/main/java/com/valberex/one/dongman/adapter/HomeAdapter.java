/*
 * Shows drawable resource ids in img views, loaded through Glide with a placeholder while each one
 * loads.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public HomeAdapter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {

        // Passing an Integer makes Glide treat it as a resource id. The placeholder shows until
        // decoding finishes.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));

    }
}
