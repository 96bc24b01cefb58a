/*
 * Static helpers that read files bundled in the app's assets. They can decode an asset as a
 * Bitmap, copy it to a file, or read it as lines or as one UTF-8 string. Every method catches
 * exceptions and prints the stack trace instead of throwing. Failure therefore shows as a null
 * bitmap, an empty or partial list, an empty string, or a missing or partly written file.
 * saveAssetsImg2Local writes into the app's image directory and then asks MediaUtils to refresh
 * the system media store for the new file.
 */
package com.valberex.one.dongman.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valberex.one.dongman.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import kotlin.text.Charsets;

public class AssetsUtils {
    public static Bitmap getImage(Context context, String imageFileName) {//此方法可获取Assets目录下的图片资源
        // Stays null if opening the asset fails. BitmapFactory.decodeStream also returns null for
        // data it cannot decode.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(imageFileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public static void saveAssetsImg2Local(String assetsImgPath, String localImgName) {
        AssetManager assetManager = App.getContext().getAssets();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = assetManager.open(assetsImgPath);
            // The target is the App image path plus "/" plus localImgName. Any existing file is
            // deleted first, and the printed value is whether that delete succeeded.
            File file = new File(App.getContext().getImgPath() + "/" + localImgName);
            if (file.exists()) {
                System.out.println(file.delete());
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            // Each pass writes exactly the len bytes read, so a 2500-byte asset goes out as chunks
            // of 1024, 1024 and 452. The loop stops when read returns -1.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            // Reached only after the whole copy succeeds, so a failed copy never triggers a media
            // refresh.
            MediaUtils.refreshSystemMedia(App.getContext(), file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input be closed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制Assets文件到本地
     **/
    public static void copyFile(Context context, String fileName, String filePath) {
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(filePath);
            // FileOutputStream truncates an existing file at filePath, so the asset replaces its
            // contents.
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<String> getArrayText(Context context, String fileName) {
        ArrayList<String> result = new ArrayList<>();
        AssetManager am = context.getResources().getAssets();
        try {
            // Lines are returned without their terminators. If reading fails partway, the lines
            // read so far are still returned.
            InputStream is = am.open(fileName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                result.add(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getText(Context context, String fileName) {
        String result = "";
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            // The buffer is sized from available() and filled with a single read call. The printed
            // value is the byte count that call returned.
            int length = is.available();
            byte[] buffer = new byte[length];
            System.out.println(is.read(buffer));
            is.close();
            // The bytes are decoded as UTF-8. On any exception the method returns the empty
            // initial string.
            result = new String(buffer, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
