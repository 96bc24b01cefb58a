/*
 * createGif decodes each path at reduced size through decode and centres it on a width × height
 * canvas. It lays the optional frame over the whole canvas, then feeds the canvas to an
 * AnimatedGifEncoder that writes straight to the output file. One unreadable picture aborts the
 * whole run, and the partly written file is deleted.
 */
package com.valberex.one.dongman.util.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.valberex.one.dongman.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class GifMake {

    /**
     * Writes an animated GIF into the gallery folder: each picture fitted into width × height over
     * bgColor, with frame drawn over it when given, delayMs between pictures. Returns its path, or
     * null when a picture can't be read or the file can't be written.
     */
    public static String createGif(List<String> paths, Bitmap frame, int delayMs, int bgColor, int width, int height) {
        // The gallery folder isn't created here, so it must already exist. Otherwise opening the
        // stream throws and null comes back.
        File file = new File(App.getContext().getImgPath(), "GIF_" + System.currentTimeMillis() + ".gif");
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        try (OutputStream out = new FileOutputStream(file)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            // 0 makes the animation loop forever.
            encoder.setRepeat(0);
            // One delay for every frame, set before any frame is added.
            encoder.setDelay(delayMs);
            for (String path : paths) {
                Bitmap picture = decode(path, width, height);
                if (picture == null) {
                    throw new IOException("can't read " + path);
                }
                Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(canvasBitmap);
                canvas.drawColor(bgColor);
                // Fit, not fill: the smaller ratio wins. A 1000 × 500 picture in 400 × 400 scales
                // by 0.4 to 400 × 200, drawn from y 100 to 300 with bgColor above and below.
                float scale = Math.min((float) width / picture.getWidth(), (float) height / picture.getHeight());
                float w = picture.getWidth() * scale;
                float h = picture.getHeight() * scale;
                canvas.drawBitmap(picture, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
                if (frame != null) {
                    canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), paint);
                }
                // Both bitmaps are recycled once addFrame returns, so only one decoded picture is
                // held at a time.
                encoder.addFrame(canvasBitmap);
                picture.recycle();
                canvasBitmap.recycle();
            }
            // Writes the GIF trailer; the file is complete only after this.
            encoder.finish();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the half-written file so no broken GIF is left in the folder.
            file.delete();
            return null;
        }
    }

    // 按目标尺寸缩小采样，避免大图占满内存
    private static Bitmap decode(String path, int width, int height) {
        // First pass reads only the size. The sample size then doubles while the halved picture
        // still covers the target on both sides, so the result stays at least width × height when
        // the source is that big. Example: 4000 × 3000 for 500 × 500. Sizes 2 and 4 pass; at 8 the
        // height of 375 fails. So 4 is used and the picture decodes at 1000 × 750. When the file
        // can't be read, the final decode returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
