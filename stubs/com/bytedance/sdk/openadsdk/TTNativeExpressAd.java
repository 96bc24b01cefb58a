/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final View adView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        adView = new View(context);
        adView.setBackgroundColor(Color.LTGRAY);
        int height = (int) (slot.getExpressViewAcceptedHeight() * context.getResources().getDisplayMetrics().density);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public View getExpressAdView() {
        return adView;
    }
}
