/*
 * Shows the sticker list from ThisUtils.getSticker() as item_sticker rows, and each Integer item
 * is passed straight to setImageResource as a drawable resource id.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.util.ThisUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item,item);
    }

}
