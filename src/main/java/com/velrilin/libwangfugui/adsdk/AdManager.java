package com.velrilin.libwangfugui.adsdk;

import android.app.Activity;
import android.content.Context;

import com.velrilin.libwangfugui.adsdk.pangolin.TTAdManagerHolder;

public class AdManager {
    /**
     * Only the first call sets up the SDK; later ones only hand on the activity to show ads on.
     */
    public static void init(Context context, Activity activity, String appName) {
        TTAdManagerHolder.init(context, activity, appName);
    }

    public static void loadAd(int type){
        TTAdManagerHolder.loadAd();
    }
}
