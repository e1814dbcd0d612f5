// Stand-in for the game's native library (not here): a Robolectric shadow of TTAdManagerHolder's
// three native callbacks that records and prints each message that reaches them.
package game;

import com.velrilin.libwangfugui.adsdk.pangolin.TTAdManagerHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(TTAdManagerHolder.class)
public class ShadowNativeCallbacks {
    /**
     * Each message as "callbackName msg", in arrival order.
     */
    public static final List<String> messages = new ArrayList<>();

    @Implementation
    protected static void onRewardVerifySuccessCallBack(String msg) {
        record("onRewardVerifySuccessCallBack", msg);
    }

    @Implementation
    protected static void onRewardVerifyFailCallBack(String msg) {
        record("onRewardVerifyFailCallBack", msg);
    }

    @Implementation
    protected static void onCloseAdRewardCallBack(String msg) {
        record("onCloseAdRewardCallBack", msg);
    }

    private static void record(String callback, String msg) {
        messages.add(callback + " " + msg);
        System.out.println("native " + callback + ": " + msg);
    }
}
