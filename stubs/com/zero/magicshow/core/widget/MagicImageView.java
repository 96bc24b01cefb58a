/*
 * Plain stand-in for MagicShow (com.zero.magicshow), a GPU filter renderer that the registry does
 * not serve: it shows the bitmap it is given, unfiltered.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends SurfaceView implements SurfaceHolder.Callback {

    private Bitmap bitmap;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The picture as shown; without a renderer, the one given.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getOriginBitmap() {
        return bitmap;
    }

    /**
     * Without a renderer every filter shows the picture as it is.
     */
    public void setFilter(MagicFilterType filter) {
        refreshDisplay();
    }

    public void refreshDisplay() {
        Surface surface = getHolder().getSurface();
        Canvas canvas = surface != null && surface.isValid() ? getHolder().lockCanvas() : null;
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        refreshDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshDisplay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
