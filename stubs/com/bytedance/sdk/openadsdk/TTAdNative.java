/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, 0);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        }, 0);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            }
        }, 0);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        }, 0);
    }
}
