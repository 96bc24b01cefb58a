// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

public class PuzzleUtils {
    private PuzzleUtils() {}

    /** This replacement only has straight cuts, so type is accepted but does not change the result. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        return new StraightPuzzleLayout(pieceSize, themeId);
    }
}
