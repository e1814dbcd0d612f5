/*
 * Tests AdManager's init and loadAd against an SDK whose next init, load, reward, video or
 * download can be made to fail. The outcome of each case is read from the messages that
 * ShadowNativeCallbacks records for the native side. TTAdManagerHolder keeps its state in statics,
 * so every test first resets them through reflection.
 */
package com.velrilin.libwangfugui.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velrilin.libwangfugui.adsdk.pangolin.TTAdManagerHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import game.ShadowNativeCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each message is a callback name followed by a space and a JSON body. The tests strip this
     * prefix before parsing the JSON.
     */
    private static final String SUCCESS = "onRewardVerifySuccessCallBack ";
    private static final String FAIL = "onRewardVerifyFailCallBack ";
    private static final String CLOSE = "onCloseAdRewardCallBack {\"errorCode\":-1 }";

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * TTAdManagerHolder keeps its state in statics, which outlive a test: each test starts from a
     * fresh process's values.
     */
    @Before
    public void freshProcess() throws Exception {
        // The names must match the declared static fields exactly, or getDeclaredField throws
        // NoSuchFieldException.
        setStatic("sInit", false);
        setStatic("mAppName", "");
        // Messages recorded by an earlier test would otherwise be counted in this test's
        // assertions.
        ShadowNativeCallbacks.messages.clear();
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = TTAdManagerHolder.class.getDeclaredField(name);
        field.setAccessible(true);
        // A null target is passed because the field is static.
        field.set(null, value);
    }

    private void initAndLoad() {
        AdManager.init(game.getApplicationContext(), game, "bpds");
        // Messages from init are cleared, so the tests see only what loadAd produces.
        ShadowNativeCallbacks.messages.clear();
        AdManager.loadAd(0);
    }

    @Test
    public void initReachesSdkOnceWithAppIdAndName() {
        AdManager.init(game.getApplicationContext(), game, "bpds");
        // A second init with another name must not reach the SDK again, so the config still holds
        // "bpds".
        AdManager.init(game.getApplicationContext(), game, "other");

        TTAdConfig config = TTAdSdk.getConfig();
        // The app id does not come from init's arguments, because the test expects this fixed
        // value.
        assertEquals("YOUR_APP_ID", config.getAppId());
        assertEquals("bpds", config.getAppName());
        // A successful init sends nothing to the native side.
        assertTrue(ShadowNativeCallbacks.messages.isEmpty());
    }

    @Test
    public void recreatedActivityShowsTheAd() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        AdManager.init(game.getApplicationContext(), first.get(), "bpds");
        // The activity given to the first init is destroyed. Two messages after the second init
        // and loadAd mean the ad still ran, reward plus close, with the live activity.
        first.pause().stop().destroy();
        initAndLoad();

        assertEquals(2, ShadowNativeCallbacks.messages.size());
    }

    @Test
    public void initFailureSendsErrorCode() {
        TTAdSdk.failNextInit(4000, "no network");
        AdManager.init(game.getApplicationContext(), game, "bpds");

        // A failed init sends only the failure callback, carrying the SDK's error code and nothing
        // else.
        assertEquals(Collections.singletonList(FAIL + "{\"errorCode\":4000}"), ShadowNativeCallbacks.messages);
    }

    @Test
    public void verifiedRewardIsShownOnceThenClosed() throws Exception {
        initAndLoad();

        // A verified reward produces exactly two messages, in order: the success reward and then
        // the close.
        assertEquals(2, ShadowNativeCallbacks.messages.size());
        String success = ShadowNativeCallbacks.messages.get(0);
        assertTrue(success.startsWith(SUCCESS));
        JSONObject reward = new JSONObject(success.substring(SUCCESS.length()));
        assertEquals(0, reward.getInt("errorCode"));
        assertTrue(reward.getBoolean("rewardVerify"));
        assertEquals(1, reward.getInt("rewardAmount"));
        assertEquals("reward", reward.getString("rewardName"));
        assertEquals("", reward.getString("errorMsg"));
        assertEquals(CLOSE, ShadowNativeCallbacks.messages.get(1));
    }

    @Test
    public void unverifiedRewardAndLoadErrorSendTheirCodes() throws Exception {
        // An unverified reward reports rewardVerify false with the reward's code (3 here), and the
        // close message still follows it.
        TTRewardVideoAd.failNextReward(3);
        initAndLoad();
        String fail = ShadowNativeCallbacks.messages.get(0);
        assertTrue(fail.startsWith(FAIL));
        JSONObject reward = new JSONObject(fail.substring(FAIL.length()));
        assertFalse(reward.getBoolean("rewardVerify"));
        assertEquals(3, reward.getInt("errorCode"));
        assertEquals(CLOSE, ShadowNativeCallbacks.messages.get(1));

        ShadowNativeCallbacks.messages.clear();
        TTAdNative.failNextLoad(20001, "no fill");
        AdManager.loadAd(0);
        // A failed load sends the failure with the load's error code and no close message, because
        // no ad was shown.
        assertEquals(Collections.singletonList(FAIL + "{\"errorCode\":20001}"), ShadowNativeCallbacks.messages);
    }

    @Test
    public void videoErrorAndFailedDownloadSendMinusOne() {
        TTRewardVideoAd.failNextVideo();
        initAndLoad();
        // A video error reports errorCode -1 and is still followed by the close message.
        assertEquals(Arrays.asList(FAIL + "{\"errorCode\":-1}", CLOSE), ShadowNativeCallbacks.messages);

        ShadowNativeCallbacks.messages.clear();
        TTRewardVideoAd.failNextDownload();
        AdManager.loadAd(0);
        // A failed download also reports -1. Only the first message is checked.
        assertEquals(FAIL + "{\"errorCode\":-1}", ShadowNativeCallbacks.messages.get(0));
    }
}
