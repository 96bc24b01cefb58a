/*
 * Binds DataModel items to item_tab2 rows by loading the image from getImg() with Glide and
 * setting the type text.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.entity.DataModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<DataModel , BaseViewHolder> {

    public Tab2Adapter(List<DataModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel model) {
        // Glide shows ic_empty until the load completes, and a new request on a reused row's
        // ImageView replaces that view's earlier request.
        Glide.with(getContext()).load(model.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.type,model.getType());
    }

}
