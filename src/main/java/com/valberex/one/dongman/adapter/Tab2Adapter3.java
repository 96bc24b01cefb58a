/*
 * Binds MyModel items to item_tab2_2 rows, showing only the image from getImg(), which Glide loads
 * into the img view with ic_empty shown as a placeholder until the load finishes.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.entity.MyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab2Adapter3 extends BaseQuickAdapter<MyModel, BaseViewHolder> {

    public Tab2Adapter3(List<MyModel> data) {
        super(R.layout.item_tab2_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyModel model) {
        Glide.with(getContext()).load(model.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }

}
