/*
 * Sets up a RecyclerView that passes layout, item greying, looping and selection callbacks to one
 * CoverFlowLayoutManger held for the view's lifetime. It also reorders child drawing so that the
 * card nearest the horizontal centre is drawn last, on top of its neighbours. Every constructor
 * runs init, so the manager is installed however the view is inflated or created.
 */
package com.valberex.one.dongman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView showing its cards as a cover flow (CoverFlowLayoutManger), centred card on top.
 */
public class RecyclerCoverFlow extends RecyclerView {
    private final CoverFlowLayoutManger layoutManger = new CoverFlowLayoutManger();

    public RecyclerCoverFlow(Context context) {
        super(context);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(layoutManger);
        // Without this flag the ViewGroup never consults getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setGreyItem(boolean greyItem) {
        layoutManger.setGreyItem(greyItem);
    }

    public void setLoop() {
        layoutManger.setLoop();
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        layoutManger.setOnSelectedListener(listener);
    }

    /** Adapter position of the centred card (NO_POSITION if empty). */
    public int getSelectedPos() {
        return layoutManger.getSelectedPos();
    }

    /** Children lie left to right: left ones in order, then right ones inwards, centre last. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = 0;
        int best = Integer.MAX_VALUE;
        for (int k = 0; k < childCount; k++) {
            View child = getChildAt(k);
            // left + right − width equals twice the child's centre minus the view width, so it is
            // 0 for a perfectly centred child and no division is needed.
            int distance = Math.abs(child.getLeft() + child.getRight() - getWidth());
            // Only a strictly smaller distance wins, so on a tie the lower index stays the centre.
            if (distance < best) {
                best = distance;
                center = k;
            }
        }
        if (i < center) {
            return i;
        }
        // With 5 children and centre 2, i = 0 and 1 return 0 and 1, i = 2 returns 4, i = 3 returns
        // 3 and i = 4 returns 2. Right-hand children are drawn from the outside inwards and the
        // centre comes last. If the centre is the last child, every earlier i maps to itself.
        return i == childCount - 1 ? center : childCount - 1 - (i - center);
    }
}
