/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
