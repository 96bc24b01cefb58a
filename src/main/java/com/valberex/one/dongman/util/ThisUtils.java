/*
 * Holds shared editor data: a static bitmap handed between screens, and two choice lists. Stickers
 * are drawable ids and pen colours are ARGB ints.
 */
package com.valberex.one.dongman.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valberex.one.dongman.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThisUtils {

    /**
     * The photo PhotoActivity shows; its caller sets it before starting it.
     */
    public static Bitmap currentPhoto;

    /**
     * A new list on each call, so callers may change it freely.
     */
    public static List<Integer> getSticker() {
        return new ArrayList<>(Arrays.asList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4));
    }

    /**
     * Also new on each call: white and black first, then six parsed colours.
     */
    public static List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, Color.parseColor("#f44336"), Color.parseColor("#ff9800"),
                Color.parseColor("#ffeb3b"), Color.parseColor("#4caf50"), Color.parseColor("#2196f3"), Color.parseColor("#9c27b0")));
    }
}
