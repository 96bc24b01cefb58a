// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

/** A unit square cut into rectangular areas (each area in 0..1 coordinates). */
public abstract class PuzzleLayout {
    private final List<RectF> areas;

    protected PuzzleLayout(List<RectF> areas) {
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.size();
    }

    RectF getArea(int index) {
        return areas.get(index);
    }
}
