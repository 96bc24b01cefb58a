package com.valberex.one.dongman.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.valberex.one.dongman.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Draws foreground, stretched to background's size, over background.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        return combineBitmap(background, foreground, Color.TRANSPARENT);
    }

    /**
     * Same as combineBitmap(background, foreground), over a canvas filled with bgColor.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground, int bgColor) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            canvas.drawBitmap(foreground, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        }
        return result;
    }

    /**
     * Saves the bitmap as a JPG in the gallery folder and tells the media store; returns its
     * path, or null when it can't be written.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        String path = saveBitmapJPG(context, bitmap, App.getContext().getImgPath());
        if (path != null) {
            refreshSystemAlbum(context, path);
        }
        return path;
    }

    /**
     * Saves the bitmap as a JPG in the folder; returns its path, or null when it can't be written.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap, String folder) {
        FileUtils.createFolder(folder);
        File file = new File(folder, getJpgName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new picture file name, unique by time.
     */
    public static String getJpgName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The view as it is drawn now, at its size.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void refreshSystemAlbum(Context context, String path) {
        MediaUtils.refreshSystemMedia(context, path);
    }
}
