/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve
 * and which is an ad service: no network, every load answers with a blank ad that reports shown and
 * then closed.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private float expressViewHeight;

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
