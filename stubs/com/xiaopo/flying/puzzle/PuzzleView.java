// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One picture per layout area (cover + centre crop), optional lines, tap to select a piece. */
public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece puzzlePiece, int position);
    }

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private final RectF tmp = new RectF(), bounds = new RectF();
    private PuzzleLayout puzzleLayout;
    private OnPieceSelectedListener listener;
    private boolean touchEnable = true, needDrawLine, needDrawOuterLine;
    private int lineSize = 4, lineColor = 0xFFFFFFFF, selectedLineColor = 0xFF99BBFB;
    // Stored only: this replacement neither animates nor draws handle bars.
    private int handleBarColor, animateDuration;
    private float piecePadding;
    private int selected = -1, downIndex = -1;

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** Setting a layout drops the current pieces and selection. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        pieces.clear();
        clearHandling();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** Pieces fill the areas in the order added; pieces beyond the area count are ignored. */
    public void addPiece(Bitmap bitmap) {
        if (bitmap == null || puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount())
            return;
        pieces.add(new PuzzlePiece(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap b : bitmaps) addPiece(b);
    }

    public void rotate(float degrees) {
        edit(degrees, 1, 1);
    }

    public void flipHorizontally() {
        edit(0, -1, 1);
    }

    public void flipVertically() {
        edit(0, 1, -1);
    }

    /** Rotates/mirrors the selected piece about its area centre; no-op without a selection. */
    private void edit(float degrees, float sx, float sy) {
        if (selected < 0) return;
        pieces.get(selected).matrix.postRotate(degrees);
        pieces.get(selected).matrix.postScale(sx, sy);
        invalidate();
    }

    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public void setLineSize(int size) {
        lineSize = Math.max(0, size);
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener l) {
        listener = l;
    }

    private RectF areaRect(int i, float inset) {
        RectF a = puzzleLayout.getArea(i);
        int w = getWidth(), h = getHeight();
        tmp.set(a.left * w + inset, a.top * h + inset, a.right * w - inset, a.bottom * h - inset);
        return tmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) return;
        float inset = piecePadding + (needDrawLine ? lineSize / 2f : 0);
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece p = pieces.get(i);
            RectF r = areaRect(i, inset);
            if (r.width() <= 0 || r.height() <= 0) continue;
            float bw = p.bitmap.getWidth(), bh = p.bitmap.getHeight();
            drawMatrix.set(p.matrix);
            bounds.set(-bw / 2, -bh / 2, bw / 2, bh / 2);
            drawMatrix.mapRect(bounds); // rotated picture size, for the cover scale
            float scale = Math.max(r.width() / bounds.width(), r.height() / bounds.height());
            drawMatrix.preTranslate(-bw / 2, -bh / 2);
            drawMatrix.postScale(scale, scale);
            drawMatrix.postTranslate(r.centerX(), r.centerY());
            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(p.bitmap, drawMatrix, bitmapPaint);
            canvas.restore();
            if (i == selected) {
                float sw = Math.max(lineSize, 4);
                linePaint.setColor(selectedLineColor);
                linePaint.setStrokeWidth(sw);
                r.inset(sw / 2, sw / 2);
                canvas.drawRect(r, linePaint);
            }
        }
        if (!needDrawLine || lineSize <= 0) return;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        int w = getWidth(), h = getHeight();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) { // inner edges only
            RectF r = areaRect(i, 0);
            if (r.left > 0) canvas.drawLine(r.left, r.top, r.left, r.bottom, linePaint);
            if (r.top > 0) canvas.drawLine(r.left, r.top, r.right, r.top, linePaint);
        }
        float half = lineSize / 2f;
        if (needDrawOuterLine) canvas.drawRect(half, half, w - half, h - half, linePaint);
    }

    private int pieceAt(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            if (areaRect(i, 0).contains(x, y)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch here only selects a piece on tap; the library's PuzzleView also lets the user drag
        // and zoom pieces and move the cut lines, none of which this stub does.
        if (!touchEnable || puzzleLayout == null) return super.onTouchEvent(event);
        int action = event.getActionMasked(), index = pieceAt(event.getX(), event.getY());
        if (action == MotionEvent.ACTION_DOWN) downIndex = index;
        if (action != MotionEvent.ACTION_UP) return true;
        if (index < 0) selected = -1; // tap outside every piece clears the selection
        else if (index == downIndex) {
            selected = index;
            if (listener != null) listener.onPieceSelected(pieces.get(index), index);
        }
        performClick();
        invalidate();
        return true;
    }
}
