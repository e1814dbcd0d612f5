package com.velrilin.libwangfugui.adsdk;

import android.app.Activity;
import android.content.Context;

import com.velrilin.libwangfugui.adsdk.pangolin.TTAdManagerHolder;

public class AdManager {
    /**
     * Only the first call takes effect, because TTAdManagerHolder skips later ones.
     */
    public static void init(Context context, Activity activity, String appName) {
        TTAdManagerHolder.init(context, activity, appName);
    }

    public static void loadAd(int type){
        TTAdManagerHolder.loadAd();
    }
}
