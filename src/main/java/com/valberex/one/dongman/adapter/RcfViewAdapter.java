/*
 * Shows media items as thumbnails by loading each item's path into the row's img view through
 * Glide.
 */
package com.valberex.one.dongman.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RcfViewAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public RcfViewAdapter(List<MediaModel> data) {
        super(R.layout.item_rcy, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // No placeholder is set here, so a recycled row shows no image until its own path finishes
        // loading.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.findView(R.id.img));
    }
}
