// Small replacement, written for this app, for the collage library com.xiaopo.flying.puzzle
// (the Maven registry does not serve it).
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** One picture in one area; matrix holds its rotation/flips about the area centre. */
public class PuzzlePiece {
    final Bitmap bitmap;
    final Matrix matrix = new Matrix();

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
