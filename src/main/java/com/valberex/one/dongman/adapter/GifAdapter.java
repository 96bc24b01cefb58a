/*
 * Shows image strings as a checkable grid loaded through Glide. The checked cell gets a 1dp border
 * in the primary colour, a dark colour filter and a visible mark view. Every other cell has all
 * three cleared.
 */
package com.valberex.one.dongman.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class GifAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public GifAdapter(List<String> data) {
        super(R.layout.item_gif, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        QMUIRadiusImageView2 qiv2_item = holder.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item).into(qiv2_item);

        // The checked cell is the row whose index, found by looking up the item, equals
        // baseCheckPosition.
        if (baseCheckPosition == getItemPosition(item)) {
            qiv2_item.setBorderWidth(QMUIDisplayHelper.dp2px(getContext(), 1));
            qiv2_item.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            qiv2_item.setColorFilter(Color.parseColor("#80000000"));
            holder.setVisible(R.id.iv_item, true);
        } else {
            // Views are recycled, so this branch must reset the border, the filter and the mark.
            // Without it, a reused cell would keep the checked look.
            qiv2_item.setBorderWidth(0);
            qiv2_item.setColorFilter(0);
            holder.setVisible(R.id.iv_item, false);
        }
    }
}
