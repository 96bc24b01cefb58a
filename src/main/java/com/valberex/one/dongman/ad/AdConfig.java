/*
 * Holds process-wide ad settings in static fields: switches, counters, the time-of-day mode, and
 * ad unit ids that callers read through getters and replace through setters. Nothing here is
 * stored, so every value returns to these initializers each time the class loads.
 */
package com.valberex.one.dongman.ad;

public class AdConfig {

    public static String UmengId = "YOUR_UMENG_APP_KEY";

    // 广告开关
    public static boolean isShowAd = true;

    // 总开关：是否禁用广告
    public static boolean adDisable = false;

    // 奖励视频数量
    public static int rewardAmount = 8;

    // 观看视频的数量
    public static int showVideoCount = 0;

    // 时间类型：0 工作时间，1 下班时间，2 节假日
    public static int vacation = 0;

    public static final int VACATION_WORKING = 0;

    public static final int VACATION_OFF_WORK = 1;

    public static final int VACATION_HOLIDAY = 2;

    // 已显示插屏广告的次数
    public static int showDialogAdCount = 0;

    public static int dialogAdAmount = 6;

    // 广告日志TAG
    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * Each id is read through its getter and may be replaced at runtime through the matching
     * setter.
     */
    private static String AD_APP_ID = "1";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    private static String SplashCodeId = "";

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    private static String VideoCodeId = "";

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    private static String DialogCodeId = "";

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    private static String BannerCodeId = "";

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    private static String BannerCodeId_600x150 = "";

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }
}
