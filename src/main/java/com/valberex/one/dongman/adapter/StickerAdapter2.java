/*
 * Binds a caller-supplied list of Integer drawable resource ids to item_sticker rows, so each item
 * must be a valid drawable id because it goes directly to setImageResource.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StickerAdapter2 extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public StickerAdapter2(List<Integer> stickerList) {
        super(R.layout.item_sticker, stickerList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item,item);
    }

}
