/*
 * Binds a list of image source strings to item_tab2_2 rows, and each string goes straight to
 * Glide.load, which draws into the img view with ic_empty shown until it finishes.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab2Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public Tab2Adapter2(List<String> data) {
        super(R.layout.item_tab2_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String model) {
        Glide.with(getContext()).load(model).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }

}
