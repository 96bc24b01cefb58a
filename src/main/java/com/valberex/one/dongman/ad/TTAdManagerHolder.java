package com.valberex.one.dongman.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valberex.one.dongman.App;

/**
 * Starts the ad SDK with the app id from AdConfig and hands out its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build(), callback);
    }
}
