/*
 * Lists image filter types as checkable rows. Each row shows the filter's thumbnail and name, and
 * a check-mark view is shown only on the row at baseCheckPosition.
 */
package com.valberex.one.dongman.adapter;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter(List<MagicFilterType> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(R.id.qiv2_item, FilterTypeHelper.FilterType2Thumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // setGone hides the mark when it is given true, so only the row whose index equals the
        // checked position shows it.
        holder.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(item));
    }
}
