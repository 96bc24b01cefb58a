package com.valberex.one.dongman.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * Colour swatches; each item is a colour int, and the checked one shows the iv_item marker.
 */
public class PictureEdit1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int checkPosition = 0;

    public PictureEdit1Adapter(List<Integer> data) {
        super(R.layout.item_picture_edit1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        View v_item = holder.getView(R.id.v_item);
        // The background of v_item must be a GradientDrawable, or this cast throws. It is mutated so
        // the swatches inflated from the same drawable don't share its colour and stroke.
        GradientDrawable drawable = (GradientDrawable) v_item.getBackground().mutate();

        // -1 equals 0xFFFFFFFF, opaque white, so it gets a grey stroke that keeps its outline
        // apart from its fill.
        if (item != -1)
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), item);
        else
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), Color.parseColor("#C5C5C5"));

        drawable.setColor(item);

        holder.setVisible(R.id.iv_item, checkPosition == getItemPosition(item));
    }

    /**
     * There is no bounds check; the old and the new row are both rebound, even when they are the
     * same.
     */
    public void setCheckPosition(int position) {

        int oldPosition = checkPosition;
        checkPosition = position;

        notifyItemChanged(oldPosition);
        notifyItemChanged(checkPosition);
    }

}
