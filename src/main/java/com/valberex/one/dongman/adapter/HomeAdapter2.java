/*
 * Binds string sources such as URLs or file paths into the img view of each row through Glide,
 * with a placeholder until each load completes.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeAdapter2(List<String> data) {
        super(R.layout.item_home_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        // Glide ties the request to the adapter's context and replaces any earlier request on the
        // same view when the row is rebound.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));

    }
}
