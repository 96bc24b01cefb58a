/*
 * Shows the colour list from ThisUtils.getColors() as swatches and marks the one whose position
 * equals the inherited baseCheckPosition by making its iv_item view visible.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.util.ThisUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer,BaseViewHolder> {
    public TxtColorAdapter() {
        super(R.layout.item_txt_color, ThisUtils.getColors());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // Each Integer item is used as a colour value, not a resource id.
        holder.setBackgroundColor(R.id.qiv2_item,item);
        int itemPosition = getItemPosition(item);
        holder.setVisible(R.id.iv_item,itemPosition==baseCheckPosition);
    }

}
