/*
 * Base for list adapters that mark one row as checked. Subclasses read baseCheckPosition while
 * binding a row, and updateCheckPosition moves the mark and redraws only the old and new rows.
 */
package com.valberex.one.dongman.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int baseCheckPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public boolean updateCheckPosition(int newPosition) {

        // Returns false and redraws nothing when the position is unchanged, so a caller can use
        // the result to skip repeat work.
        if (baseCheckPosition == newPosition)
            return false;

        int oldPosition = baseCheckPosition;

        baseCheckPosition = newPosition;

        notifyItemChanged(oldPosition);
        notifyItemChanged(baseCheckPosition);

        return true;
    }

    public void updateCheckData(T newItem) {
        // Replaces the item at the checked index.
        setData(baseCheckPosition, newItem);
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
