/*
 * Lists colour ints as swatches. Each item tints riv_item2, and riv_item1 is shown only on the row
 * at baseCheckPosition.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter(List<Integer> data) {
        super(R.layout.item_graffiti_color, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setGone(R.id.riv_item1, getItemPosition(item) != baseCheckPosition);
        QMUIRadiusImageView riv_item2 = holder.getView(R.id.riv_item2);
        // The Integer is unboxed to a colour int here, so a null item would throw.
        riv_item2.setColorFilter(item);
    }
}
