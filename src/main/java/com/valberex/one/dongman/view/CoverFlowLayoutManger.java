/*
 * One number, offsetAll, is the whole scroll state. Every layout and scroll step recomputes from
 * it which indexes overlap the view, and fill lays those cards out afresh, scaling each by its
 * distance from the centre. Card size comes from measuring position 0 once. scrollToOffset moves
 * to a multiple of the interval. It runs on idle or on a position request, and its animation goes
 * through RecyclerView.scrollBy, so the normal scroll path does the layout. reportSelected tells
 * the listener when the centred position changes. In loop mode offsets are unbounded and indexes
 * wrap modulo the item count.
 */
package com.valberex.one.dongman.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Horizontal cover flow: cards half a card apart, the centred one full size, the others shrunk
 * (and optionally darkened) with distance. Idle scrolling snaps the nearest card to the centre.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    /**
     * Centres are half a card width apart, so neighbours overlap.
     */
    private static final float INTERVAL_RATIO = 0.5f;
    /**
     * Scale of any card a full card width or more from the centre.
     */
    private static final float MIN_SCALE = 0.7f;
    /**
     * Greyed cards lose up to half their brightness.
     */
    private static final float MAX_DARKEN = 0.5f;

    /** Scroll distance in pixels; card i is centred at i * interval. */
    private int offsetAll;
    /**
     * 0 means not yet measured: onLayoutChildren then measures position 0, and onAdapterChanged
     * sets it back to 0.
     */
    private int itemWidth;
    private int itemHeight;
    private boolean greyItem;
    private boolean loop;
    /**
     * Last position sent to the listener, so the same one isn't reported twice in a row.
     */
    private int lastSelected = RecyclerView.NO_POSITION;
    /**
     * Kept so that a layout pass during a drag or fling reports nothing.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Non-null only while attached; the snap animation scrolls through it.
     */
    private RecyclerView recyclerView;
    private ValueAnimator animator;
    private OnSelected listener;

    public interface OnSelected {
        void onItemSelected(int position);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    }

    /** So a wrap_content height fits the cards. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Every card is taken to be the size of position 0.
        if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
            // The interval was 1 until now, so an earlier offset counts whole cards.
            offsetAll *= getInterval();
        }
        // Example: scrollToPosition(3) before the first measure leaves offsetAll at 3. With a
        // 300-pixel card the interval becomes 150 and offsetAll 450. Without looping, bound then
        // clamps it to the last card.
        offsetAll = bound(offsetAll, count);
        fill(recycler, count);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // Nothing is reported while dragging, flinging or mid-animation; the animation's end
        // listener reports instead.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (animator == null || !animator.isStarted())) {
            reportSelected();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || getChildCount() == 0) {
            return 0;
        }
        // Returning the clamped travel instead of dx tells RecyclerView the edge was reached,
        // which ends a fling there.
        int travel = bound(offsetAll + dx, count) - offsetAll;
        offsetAll += travel;
        fill(recycler, count);
        return travel;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            scrollToOffset(offsetOf(position), false);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position >= 0 && position < state.getItemCount()) {
            scrollToOffset(offsetOf(position), true);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0) {
            // Idle snaps to the nearest card. Any other state cancels a running snap so the user's
            // touch takes over.
            scrollToOffset(nearestIndex() * getInterval(), true);
        } else if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        if (animator != null && animator.isStarted()) {
            // end rather than cancel runs the last update while recyclerView is still set, so the
            // snap lands on its target first.
            animator.end();
        }
        recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        if (animator != null) {
            animator.cancel();
        }
        // Clearing itemWidth makes the next layout measure the new adapter's first card.
        offsetAll = 0;
        itemWidth = 0;
        lastSelected = RecyclerView.NO_POSITION;
    }

    public void setGreyItem(boolean greyItem) {
        this.greyItem = greyItem;
        requestLayout();
    }

    public void setLoop() {
        loop = true;
        requestLayout();
    }

    public void setOnSelectedListener(OnSelected listener) {
        this.listener = listener;
    }

    public int getSelectedPos() {
        int count = getItemCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int index = nearestIndex();
        // Looping wraps index -1 of 5 items to 4; otherwise the index is clamped into 0 to count -
        // 1.
        return loop ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    /** Unwrapped index of the centred card. */
    private int nearestIndex() {
        // offsetAll 230 with interval 150 gives 1.53, which rounds to card 2.
        return Math.round(offsetAll / (float) getInterval());
    }

    private int getInterval() {
        // At least 1, even before measuring, so the divisions in nearestIndex and fill never
        // divide by zero.
        return Math.max(1, Math.round(itemWidth * INTERVAL_RATIO));
    }

    private int bound(int offset, int count) {
        // Looping allows any offset; otherwise 0 up to the last card's centre.
        return loop ? offset : Math.max(0, Math.min(offset, (count - 1) * getInterval()));
    }

    /** The offset centring position; in loop mode the nearest one either way. */
    private int offsetOf(int position) {
        if (!loop) {
            return position * getInterval();
        }
        int half = getItemCount() / 2;
        int index = nearestIndex();
        // Example: 5 items, centred index 7 (position 2), target position 0. floorMod(0 − 7 + 2,
        // 5) is 0, so the index is 7 + 0 − 2 = 5. That is two cards left rather than three right
        // at index 10.
        return (index + Math.floorMod(position - index + half, getItemCount()) - half) * getInterval();
    }

    /** Lays out, left to right, only the cards that overlap the view. */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int interval = getInterval();
        // startX is the left edge of a centred card.
        int startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        int startY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        // Card i spans from startX + i·interval − offsetAll for itemWidth. Example: width 1080,
        // card 300, interval 150, offset 0. Then startX is 390, first is −4 (spanning −210 to 90)
        // and last is 4 (starting at 990).
        int first = Math.floorDiv(offsetAll - startX - itemWidth, interval) + 1;
        int last = Math.floorDiv(offsetAll + getWidth() - startX - 1, interval);
        if (loop) {
            // Never show a position twice.
            int center = nearestIndex();
            // Keeps a window of count indexes around the centre: 4 items centred on 10 give
            // indexes 9 to 12.
            first = Math.max(first, center - (count - 1) / 2);
            last = Math.min(last, center + count / 2);
        } else {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        for (int i = first; i <= last; i++) {
            // The wrapped index selects the adapter position.
            View child = recycler.getViewForPosition(Math.floorMod(i, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = startX + i * interval - offsetAll;
            layoutDecoratedWithMargins(child, left, startY, left + itemWidth, startY + itemHeight);
            // Distance is the card's pixel offset from the centre, in card widths, capped at 1.
            transform(child, Math.min(1f, Math.abs(left - startX) / (float) itemWidth));
        }
        // Scrap still held here belongs to cards no longer shown. It is recycled through a copy of
        // the list, so the list isn't changed while it is walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /** Scales (and greys) a card; distance is 0 at the centre, 1 from a card width away. */
    private void transform(View child, float distance) {
        // Distance 0.5 gives scale 0.85 and, when greyed, brightness 0.75.
        float scale = 1 - (1 - MIN_SCALE) * distance;
        child.setScaleX(scale);
        child.setScaleY(scale);
        if (greyItem && distance > 0) {
            float light = 1 - MAX_DARKEN * distance;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(light, light, light, 1);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // A hardware layer painted with the colour filter dims the whole card, children
            // included.
            child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else if (child.getLayerType() != View.LAYER_TYPE_NONE) {
            // The centred card, or every card with greying off, drops its layer.
            child.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** Moves to target, animated if asked and possible, then reports the selection. */
    private void scrollToOffset(final int target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates only when attached and laid out; otherwise jumps.
        if (smooth && target != offsetAll && recyclerView != null && getChildCount() > 0) {
            animator = ValueAnimator.ofInt(offsetAll, target);
            // Duration grows with distance: 300 px takes 300 ms, capped at 500.
            animator.setDuration(Math.min(500, 150 + Math.abs(target - offsetAll) / 2));
            animator.setInterpolator(new DecelerateInterpolator());
            // Each frame scrolls by the gap to the animated value, through scrollHorizontallyBy,
            // so bound and fill apply.
            animator.addUpdateListener(a -> recyclerView.scrollBy((int) a.getAnimatedValue() - offsetAll, 0));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A cancelled or clamped animation never reaches target and reports nothing
                    // here.
                    if (offsetAll == target) {
                        reportSelected();
                    }
                }
            });
            animator.start();
            return;
        }
        if (target != offsetAll) {
            offsetAll = target;
            // The next layout pass places the cards at the new offset.
            requestLayout();
        }
        reportSelected();
    }

    private void reportSelected() {
        int position = getSelectedPos();
        // Nothing is reported for an empty list or an unchanged position.
        if (position == RecyclerView.NO_POSITION || position == lastSelected) {
            return;
        }
        lastSelected = position;
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
}
