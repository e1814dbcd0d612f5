// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not served here): only what
// TTAdManagerHolder calls, plus the setters a test uses to make the next step fail.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * The stand-in serves one kind of ad, so the slot's settings are not kept.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
