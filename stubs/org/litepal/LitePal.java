/*
 * Stand-in for LitePal (org.litepal), which the registry does not serve. The app only initializes
 * it and lets its models extend LitePalSupport; no LitePal query is made, so there is nothing to set up.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
    }
}
