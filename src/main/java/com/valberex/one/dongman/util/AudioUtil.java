/*
 * Returns a media file's duration in milliseconds by preparing a temporary MediaPlayer, which is
 * always released in finally, and returns 0 if setDataSource or prepare throws an IOException.
 */
package com.valberex.one.dongman.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtil {

    public static int getDuration(String musicPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicPath);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return 0;
    }
}
