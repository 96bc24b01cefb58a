/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {

    private static boolean sInitSuccess;
    private static final TTAdManager sManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sInitSuccess = !TextUtils.isEmpty(config.getAppId());
        TTAdNative.post(() -> {
            if (sInitSuccess) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        }, 0);
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
