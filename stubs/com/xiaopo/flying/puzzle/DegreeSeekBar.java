// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Horizontal ruler: dragging right raises the value by one unit per few dp, within [min, max]. */
public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float step; // pixels per unit
    private int min = -45, max = 45, current;
    private float lastX, dragged;
    private ScrollingListener listener;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        step = 6 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
    }

    public void setCurrentDegrees(int degrees) {
        current = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        setCurrentDegrees(current);
    }

    public void setScrollingListener(ScrollingListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            dragged = 0;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onScrollStart();
        } else if (action == MotionEvent.ACTION_MOVE) {
            dragged += event.getX() - lastX;
            lastX = event.getX();
            int units = (int) (dragged / step), old = current;
            dragged -= units * step;
            setCurrentDegrees(current + units);
            if (current != old && listener != null) listener.onScroll(current);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) listener.onScrollEnd();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, h = getHeight(), text = paint.getTextSize();
        paint.setColor(Color.GRAY);
        for (int v = min; v <= max; v++) {
            float x = cx + (v - current) * step;
            canvas.drawLine(
                    x, h - (v % 5 == 0 ? h / 3 : h / 6), x, h, paint); // longer tick every 5
        }
        paint.setColor(Color.BLACK);
        canvas.drawLine(cx, text * 1.5f, cx, h, paint);
        canvas.drawText(String.valueOf(current), cx, text, paint);
    }
}
