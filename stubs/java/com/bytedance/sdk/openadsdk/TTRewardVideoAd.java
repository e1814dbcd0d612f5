// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not served here): only what
// TTAdManagerHolder calls, plus the setters a test uses to make the next step fail.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private static int nextRewardErrorCode;
    private static boolean nextVideoError;
    private static boolean nextDownloadFailure;

    private final int rewardErrorCode = nextRewardErrorCode;
    private final boolean videoError = nextVideoError;
    private final boolean downloadFailure = nextDownloadFailure;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd() {
        nextRewardErrorCode = 0;
        nextVideoError = false;
        nextDownloadFailure = false;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Kept for a replay the user asks for; the stand-in plays each ad once.
     */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Plays the ad on the activity's UI thread through the listeners it was given. A destroyed
     * activity has no window, so nothing is shown there.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        if (activity.isDestroyed()) {
            return;
        }
        // The real SDK plays the ad in its own full-screen player and reports these events while
        // the user watches; here no video is shown, and all the events run back to back in one
        // task on the UI thread.
        activity.runOnUiThread(() -> {
            listener.onAdShow();
            if (downloadFailure) {
                listener.onAdVideoBarClick();
                downloadListener.onDownloadActive(1024, 512, "app.apk", "app");
                downloadListener.onDownloadFailed(1024, 512, "app.apk", "app");
            }
            if (videoError) {
                listener.onVideoError();
            } else {
                listener.onVideoComplete();
                boolean verified = rewardErrorCode == 0;
                listener.onRewardVerify(verified, 1, "reward", rewardErrorCode, verified ? "" : "reward not verified");
            }
            listener.onAdClose();
        });
    }

    /**
     * Makes the next ad's reward unverified with this code (tests only).
     */
    public static void failNextReward(int errorCode) {
        nextRewardErrorCode = errorCode;
    }

    /**
     * Makes the next ad's video fail to play (tests only).
     */
    public static void failNextVideo() {
        nextVideoError = true;
    }

    /**
     * Makes the download offered by the next ad fail (tests only).
     */
    public static void failNextDownload() {
        nextDownloadFailure = true;
    }
}
