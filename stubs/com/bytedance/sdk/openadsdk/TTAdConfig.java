/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
