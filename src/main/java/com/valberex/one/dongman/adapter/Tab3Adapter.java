/*
 * Binds a list of image source strings to item_home_2 rows, and Glide loads each string into the
 * img view while ic_empty is shown until the image arrives.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab3Adapter extends BaseQuickAdapter<String , BaseViewHolder> {

    public Tab3Adapter(List<String> data) {
        super(R.layout.item_home_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String model) {
        Glide.with(getContext()).load(model).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }

}
