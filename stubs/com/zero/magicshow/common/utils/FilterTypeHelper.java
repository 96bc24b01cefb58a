/*
 * Plain stand-in for MagicShow (com.zero.magicshow), a GPU filter renderer that the registry does
 * not serve: it shows the bitmap it is given, unfiltered.
 */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {

    public static int FilterType2Thumb(MagicFilterType type) {
        return type == MagicFilterType.NONE ? android.R.drawable.ic_menu_gallery : android.R.drawable.ic_menu_edit;
    }

    public static String FilterType2Name(MagicFilterType type) {
        return type == MagicFilterType.NONE ? "原图" : "调节";
    }
}
