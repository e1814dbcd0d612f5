/*
 * Wraps the ad SDK to load and show one rewarded video, and reports each outcome to native code as
 * a small JSON string. init keeps the latest activity. On its first call it also starts the SDK
 * and creates the TTAdNative loader, so loadAd must come after init. loadAd builds an AdSlot and
 * requests a rewarded video. The loaded ad is held in mttRewardVideoAd with its listeners
 * attached, and it is shown on the stored activity when the no-argument cached callback fires.
 * Results go to three native methods: verified reward with errorCode 0, failure with the SDK's
 * code or -1, and close.
 */
package com.velrilin.libwangfugui.adsdk.pangolin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲管理器
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * This is set at the end of init, and every later init call only takes the new activity.
     */
    private static boolean sInit;

    /**
     * Ad slot id put into every AdSlot that loadAd builds; nothing here changes it.
     */
    static private String mCodeId = "YOUR_CODE_ID";
    /**
     * Read only by buildConfig, so it takes effect only at SDK start.
     */
    static private String mAppId = "YOUR_APP_ID";
    /**
     * Written by the first init just before buildConfig reads it; appName from later calls is
     * ignored.
     */
    static private String mAppName = "";
    /**
     * Picks the loadAd branch; when true, the slot carries an expected view size.
     */
    static private boolean mIsExpress = true; // 是否请求模板广告
    /**
     * Toggled by the download listener: cleared on idle, set at the first active-progress report.
     */
    static private boolean mHasShowDownloadActive = false;
    /**
     * Cleared when new ad material loads and set by either cached callback.
     */
    static private boolean mIsLoaded; // 视频是否加载完成
    /**
     * Holds the ad from onRewardVideoAdLoad until the cached callback shows it; it is then nulled
     * so the ad is shown once.
     */
    static private TTRewardVideoAd mttRewardVideoAd; // 新建广告变量
    /**
     * Created by the first init; loadAd dereferences it, so calling loadAd before init throws
     * NullPointerException.
     */
    static private TTAdNative mTTAdNative;
    /**
     * Replaced on every init call, so the ad is shown on the activity passed most recently.
     */
    static private Activity mActivity;

    /**
     * Reads mAppId and mAppName when called, so mAppName must already be set, which init does
     * before calling it.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(mAppId)
                .appName(mAppName)
                .useTextureView(true) // 使用TextureView控件播放视频
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)// 是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

    /**
     *
     * @param context Activity or ApplicationContext
     */
    public static void init(Context context, Activity activity, String appName)
    {
        mActivity = activity;
        if (!sInit) {
            mAppName = appName;
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    // An init failure is reported as a reward failure carrying the SDK code, e.g.
                    // code 4000 gives {"errorCode":4000}.
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);

                    onRewardVerifyFailCallBack("{\"errorCode\":" + code + "}");
                }
            });

            // Created right after TTAdSdk.init returns, whether or not its callback has reported
            // yet.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

            sInit = true;
        }
    }

    public static void loadAd()
    {
        // mCodeId 广告位ID
        AdSlot adSlot = null;
        // The express branch asks for a 500x500 view; the other branch sends only the slot id and
        // load type.
        if (mIsExpress) {
            // 模板广告需要传入期望广告view的宽、高
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(mCodeId)
                    .build();
        }

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(
                adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                Log.e(TAG, "Callback --> " + "onError: " + code + ", " + String.valueOf(message));
                // A failed request reaches native code through the same failure callback, with the
                // SDK's code.
                onRewardVerifyFailCallBack("{\"errorCode\":" + code + "}");
            }

            /**
             * 视频资源缓存到本地的回调，在此回调后直接展示广告。
             */
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");

                // The ad stored by onRewardVideoAdLoad is shown here and then dropped, so a
                // repeated callback does not show it again; with no stored ad, only a log line is
                // written.
                mIsLoaded = true;
                if (mttRewardVideoAd != null) {
                    //step6:在获取到广告后展示,并传入广告展示的场景
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                    mttRewardVideoAd = null;
                } else {
                    Log.d("RewardVideoActivity", "请先加载广告");
                }
            }


            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                // This variant only marks the video as loaded and shows nothing.
                mIsLoaded = true;
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");

                //******************************视频相关监听******************************
                mIsLoaded = false;
                // Stored before its listeners are attached; mIsLoaded was reset above because the
                // new video is not cached yet.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> " + "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> " + "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> " + "rewardVideoAd close");

                        // Close is reported on its own with errorCode -1, separately from and in
                        // addition to any reward result.
                        onCloseAdRewardCallBack("{\"errorCode\":-1 }");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> " + "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> " + "rewardVideoAd error");
                        // A playback error ends as a reward failure with code -1.
                        onRewardVerifyFailCallBack("{\"errorCode\":-1}");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {

                        // Builds e.g.
                        // {"rewardName":"coin","rewardVerify":true,"rewardAmount":10,"errorCode":0};
                        // the SDK errorMsg is put first and errorCode is added by the branch
                        // below.
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("errorMsg", errorMsg);
                            obj.put("rewardName", rewardName);
                            obj.put("rewardVerify", rewardVerify);
                            obj.put("rewardAmount", rewardAmount);

                            // errorCode becomes 0 only for a verified reward; otherwise the SDK's
                            // own errorCode is passed through.
                            if(rewardVerify){
                                obj.put("errorCode", 0);

                                onRewardVerifySuccessCallBack(obj.toString());
                            }else{
                                obj.put("errorCode", errorCode);

                                onRewardVerifyFailCallBack(obj.toString());
                            }

                            Log.e(TAG, "onRewardVerify" + " Callback --> " + obj.toString());

                        }catch (JSONException e){
                            Log.e(TAG, "error new JSONObject");
                            // If the JSON cannot be built, native code still gets a failure with
                            // -1.
                            onRewardVerifyFailCallBack("{\"errorCode\":-1}");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "rewardVideoAd has onSkippedVideo");
                    }
                });
                // 再次播放的逻辑
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> " + "rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> " + "rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> " + "rewardPlayAgain close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> " + "rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> " + "rewardPlayAgain error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e(TAG, "Callback --> " + "rewardPlayAgain has onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "rewardPlayAgain has onSkippedVideo");
                    }
                });
                //******************************下载相关监听******************************
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // A failed download is reported to native code as a reward failure with
                        // -1.
                        onRewardVerifyFailCallBack("{\"errorCode\":-1}");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }


    // 下面都是native层的回调
    // 奖励验证成功
    public static native void onRewardVerifySuccessCallBack(String msg);

    // 获取奖励失败或出错
    public static native void onRewardVerifyFailCallBack(String msg);

    // 广告关闭
    public static native void onCloseAdRewardCallBack(String msg);

}
