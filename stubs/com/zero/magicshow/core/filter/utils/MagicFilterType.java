/*
 * Plain stand-in for MagicShow (com.zero.magicshow), a GPU filter renderer that the registry does
 * not serve: it shows the bitmap it is given, unfiltered.
 */
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE,
    IMAGE_ADJUST
}
