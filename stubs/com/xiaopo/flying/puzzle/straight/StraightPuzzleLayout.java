// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/** A layout made of straight cuts only. */
public class StraightPuzzleLayout extends PuzzleLayout {

    public StraightPuzzleLayout(int pieceSize, int themeId) {
        super(build(Math.max(1, pieceSize), themeId));
    }

    // Cuts per size: 1 -> whole; 2 -> columns, rows; 3 -> columns, rows, big left, big top;
    // 4+ -> grid, columns, rows, big left, big top. themeId wraps around (modulo).
    private static List<RectF> build(int n, int themeId) {
        int count = n == 1 ? 1 : n == 2 ? 2 : n == 3 ? 4 : 5;
        int theme = Math.floorMod(themeId, count) + (n < 4 ? 1 : 0);
        List<RectF> out = new ArrayList<>();
        if (theme == 1) split(out, 0, 0, 1, 1, n, true);
        else if (theme == 2) split(out, 0, 0, 1, 1, n, false);
        else if (theme == 3) {
            out.add(new RectF(0, 0, 0.5f, 1));
            split(out, 0.5f, 0, 1, 1, n - 1, false);
        } else if (theme == 4) {
            out.add(new RectF(0, 0, 1, 0.5f));
            split(out, 0, 0.5f, 1, 1, n - 1, true);
        } else { // grid: rows filled as evenly as possible
            int cols = (int) Math.ceil(Math.sqrt(n)), rows = (n + cols - 1) / cols;
            for (int r = 0; r < rows; r++) {
                split(
                        out,
                        0,
                        (float) r / rows,
                        1,
                        (float) (r + 1) / rows,
                        n / rows + (r < n % rows ? 1 : 0),
                        true);
            }
        }
        return out;
    }

    /** Splits a rect into count equal parts, side by side (columns) or stacked (rows). */
    private static void split(
            List<RectF> out, float l, float t, float r, float b, int count, boolean columns) {
        for (int i = 0; i < count; i++) {
            if (columns) {
                out.add(new RectF(l + (r - l) * i / count, t, l + (r - l) * (i + 1) / count, b));
            } else {
                out.add(new RectF(l, t + (b - t) * i / count, r, t + (b - t) * (i + 1) / count));
            }
        }
    }
}
