/*
 * Application subclass that starts the app's libraries once per process and hands out a static
 * reference to itself along with storage folder paths. onCreate stores the instance before it
 * initializes permissions, swipe-back, HTTP, the database and analytics, so code reached from
 * those calls can already use getContext. Every path getter builds on getCachePath or a public
 * media directory and passes the folder to FileUtils.createFolder before returning it.
 */
package com.valberex.one.dongman;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.valberex.one.dongman.ad.AdConfig;
import com.valberex.one.dongman.util.FileUtils;
import com.valberex.one.dongman.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Null until onCreate runs; getContext and getInstance both return this same field.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        MagicParams.context = this;

        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before the library
        // classes used in onCreate are loaded.
        MultiDex.install(this);
    }

    public String getCachePath(){
        // 先提供 SD 卡的缓存目录
        File externalCacheDir = getExternalCacheDir();
        // Falls back to the internal cache when getExternalCacheDir returns null or returns a
        // directory that does not exist.
        if (externalCacheDir != null && externalCacheDir.exists()) {
            return externalCacheDir.getAbsolutePath();
        }
        // 读取 App 内部的缓存目录
        return  getCacheDir().getAbsolutePath();
    }

    public String getCacheTempPath(){
        // For example, a cache path of /data/cache gives /data/cache/temp.
        String folder = getCachePath() + "/temp";
        FileUtils.createFolder(folder);
        return folder;
    }

    public String getDatabasePath() {
        String folder = getCachePath() + "/databases";
        // Prints whatever createFolder returns; the path is returned regardless of that result.
        System.out.println(FileUtils.createFolder(folder));
        return folder;
    }

    public String getImgPath() {
        // The folder is the public Pictures directory plus the app_name string, as in
        // Pictures/<app_name>; the video, audio and download getters follow the same pattern with
        // their own public directories.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(folder));
        return folder;
    }

    public String getVideoPath() {
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(folder));
        return folder;
    }

    public String getAudioPath() {
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(folder));
        return folder;
    }

    public String getDownloadPath() {
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(folder));
        return folder;
    }

    public static App getInstance() {
        return context;
    }

}
