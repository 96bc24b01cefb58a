/*
 * Every public loader passes load a media store table plus a kind flag: 0 for pictures, 1 for
 * audio, 2 for video. load runs the query on a new thread and posts the finished list to the main
 * looper, so the callback always runs on the UI thread. refreshSystemMedia stands apart from the
 * loaders: it hands one path to the media scanner.
 */
package com.valberex.one.dongman.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.valberex.one.dongman.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the device's pictures, videos and audio from the media store off the main thread and
 * hands the list back on it, newest first.
 */
public class MediaUtils {

    /**
     * Gets an empty list when nothing matches or the cursor comes back null.
     */
    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    public static void loadPictures(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback);
    }

    public static void loadAudios(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    public static void loadVideos(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback);
    }

    /**
     * Each call starts its own thread and nothing queues the calls, so two loads may finish in
     * either order. The flag is stored in every MediaModel as its kind.
     */
    private static void load(Context context, Uri uri, int flag, LoadMediaCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Pictures read only the path. Audio and video also read DURATION, which is why column
            // 1 is read only when the flag isn't 0.
            String[] projection = flag == 0
                    ? new String[]{MediaStore.MediaColumns.DATA}
                    : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
                // A null cursor leaves the list empty instead of failing.
                while (cursor != null && cursor.moveToNext()) {
                    String duration = flag == 0 ? null : formatDuration(cursor.getLong(1));
                    list.add(new MediaModel(cursor.getString(0), flag, duration));
                }
            }
            // The list is built fully on the worker thread and only then handed to the main
            // thread, so the callback never sees it half filled.
            main.post(() -> callback.callback(list));
        }).start();
    }

    // 毫秒转为 分:秒
    private static String formatDuration(long millis) {
        // Minutes are not wrapped at 60, so 3,725,000 ms gives 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    /**
     * Tells the media store about a new file so the gallery shows it.
     */
    public static void refreshSystemMedia(Context context, String path) {
        // No listener is passed, so nothing learns when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
