/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {

    /**
     * The blank splash counts down this long before it reports its time is over.
     */
    private static final int COUNTDOWN_MILLIS = 3000;

    private final View splashView;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.WHITE);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdNative.post(() -> listener.onAdShow(splashView, getInteractionType()), 0);
        TTAdNative.post(listener::onAdTimeOver, COUNTDOWN_MILLIS);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
