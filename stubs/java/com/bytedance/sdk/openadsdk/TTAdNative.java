// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not served here): only what
// TTAdManagerHolder calls, plus the setters a test uses to make the next step fail.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static int nextErrorCode;
    private static String nextErrorMessage;

    /**
     * Delivers a reward-video ad, its material and then its cached video, or the error a test set.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (nextErrorCode != 0) {
            int code = nextErrorCode;
            nextErrorCode = 0;
            listener.onError(code, nextErrorMessage);
            return;
        }
        // The real SDK fetches the ad over the network and answers later; here every callback runs
        // before loadRewardVideoAd returns, in this order.
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    /**
     * Makes the next load fail with this code and message (tests only).
     */
    public static void failNextLoad(int code, String message) {
        nextErrorCode = code;
        nextErrorMessage = message;
    }
}
