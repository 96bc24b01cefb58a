/*
 * Plain stand-in for MagicShow (com.zero.magicshow), a GPU filter renderer that the registry does
 * not serve: it shows the bitmap it is given, unfiltered.
 */
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
