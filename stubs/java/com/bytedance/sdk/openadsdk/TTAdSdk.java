// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not served here): only what
// TTAdManagerHolder calls, plus the setters a test uses to make the next step fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean initSuccess;
    private static int nextFailCode;
    private static String nextFailMessage;

    /**
     * Keeps the config and answers success, or the failure a test set with failNextInit.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        initSuccess = nextFailCode == 0;
        int code = nextFailCode;
        nextFailCode = 0;
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(code, nextFailMessage);
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /**
     * The config the last init was given.
     */
    public static TTAdConfig getConfig() {
        return config;
    }

    /**
     * Makes the next init fail with this code and message (tests only).
     */
    public static void failNextInit(int code, String message) {
        nextFailCode = code;
        nextFailMessage = message;
    }
}
