/*
 * setGraffitiSize must be called first; until then touches are ignored and nothing is drawn. Each
 * move draws a single segment straight into the strokes bitmap, which onDraw stretches over the
 * view. The bitmap and view sizes may therefore differ, and touch points are scaled by the same
 * ratio. Eraser strokes clear pixels to transparent instead of painting.
 */
package com.valberex.one.dongman.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing over a picture: strokes in the pen colour and width, or, in eraser mode, clearing
 * the strokes where the finger passes. The strokes are kept in a bitmap of the size set with
 * setGraffitiSize, which getPaintBit returns.
 */
public class GraffitiView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Replaced, not cleared, by setGraffitiSize, so earlier strokes are lost.
     */
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private int color = Color.WHITE;
    private float graffitiWidth = 10;
    private float eraserWidth = 30;
    private boolean eraser;
    /**
     * Set only by pen strokes and never cleared by erasing, so it stays true even if everything
     * drawn was erased.
     */
    private boolean painted;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setGraffitiSize(int width, int height) {
        paintBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        painted = false;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    /**
     * True once a stroke has been drawn.
     */
    public boolean isPaint() {
        return painted;
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paintBit == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // 视图坐标换算到涂鸦位图坐标
        float x = event.getX() * paintBit.getWidth() / getWidth();
        // Each axis scales on its own. A 540 × 960 view over a 1080 × 1920 bitmap maps a touch at
        // (100, 50) to (200, 100).
        float y = event.getY() * paintBit.getHeight() / getHeight();
        int action = event.getAction();
        // DOWN falls through to a lineTo the same point, so a tap leaves a round dot. UP and other
        // actions draw nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // 每次只画上一点到当前点的一段
        path.lineTo(x, y);
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        // CLEAR makes every covered pixel transparent, whatever the colour.
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paintCanvas.drawPath(path, paint);
        // Restarting at the current point keeps the path to one segment, so each draw costs the
        // same however long the stroke.
        path.reset();
        path.moveTo(x, y);
        painted |= !eraser;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
