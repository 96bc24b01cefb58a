package com.valberex.one.dongman.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper lists. The pictures ship in the app's assets under pic/, named list_picture.png.
 */
public class PicModel {

    private static List<String> list(int index) {
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            pictures.add("file:///android_asset/pic/" + index + "_" + i + ".png");
        }
        return pictures;
    }

    // 首页壁纸
    public static List<String> getDatas() {
        return list(1);
    }

    // 鬼灭之刃
    public static List<String> getDatas2() {
        return list(2);
    }

    // 初音未来
    public static List<String> getDatas3() {
        return list(3);
    }

    // 火影忍者
    public static List<String> getDatas4() {
        return list(4);
    }

    // 每次更新
    public static List<String> getDatas5() {
        return list(5);
    }

    // 热门排行
    public static List<String> getDatas6() {
        return list(6);
    }

    // 精选
    public static List<String> getDatas7() {
        return list(7);
    }
}
