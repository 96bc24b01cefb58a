// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/** A PuzzleView whose height equals its measured width. */
public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = getMeasuredWidth();
        setMeasuredDimension(side, side);
    }
}
