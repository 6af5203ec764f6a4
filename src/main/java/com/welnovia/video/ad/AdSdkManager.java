/*
 * Wraps the ad SDK's static entry points with the application context, and keeps one boolean in
 * the private "ad_settings" preferences.
 */
package com.welnovia.video.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welnovia.video.App;

/**
 * Starts the ad SDK and keeps the personalized-recommendation choice across launches.
 */
public class AdSdkManager {
    private static final String PREFS = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized";

    public static void init(TTAdSdk.Callback callback) {
        // The app id is read at call time, so AdConfig must be filled before this call; the result
        // is reported through the callback.
        TTAdSdk.init(App.getInstance(), AdConfig.getAdAppId(), callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isPersonalizedOn() {
        // Returns true until a value has been stored, so personalization is on by default.
        return prefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedOn(boolean on) {
        // apply writes to disk in the background but updates the in-memory map at once, so
        // isPersonalizedOn sees the new value right away.
        prefs().edit().putBoolean(KEY_PERSONALIZED, on).apply();
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
