/*
 * Small replacement for the sticker view (com.xiaopo.flying.sticker), which the registry does not
 * serve: the stickers are its child views; locked, they take no touches.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {

    private boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoneSticker() {
        return getChildCount() == 0;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return locked || super.onInterceptTouchEvent(ev);
    }

    /**
     * The stickers as drawn now, at the view's size.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void removeAllStickers() {
        removeAllViews();
    }
}
