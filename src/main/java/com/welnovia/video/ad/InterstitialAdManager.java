/*
 * Keeps one interstitial at a time in a singleton that every screen shares. loadAd stores the
 * screen and the follow-up action, then starts a request. showAd either shows the ad that has
 * loaded or sets showWhenLoaded, so the load callback shows the ad when it arrives, using the
 * force value from that showAd. Every path ends in done, which clears the action before running
 * it, so each action runs at most once. A new loadAd replaces the screen and action of any earlier
 * load that has not finished.
 */
package com.welnovia.video.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows the interstitial. The action handed to loadAd runs once the ad has closed, or
 * at once when there is no ad to show.
 */
public class InterstitialAdManager {
    /** Without force, an interstitial is shown at most once in this many milliseconds. */
    private static final long INTERVAL = 60_000L;
    private static InterstitialAdManager instance;

    private Activity activity;
    private TTFullScreenVideoAd ad;
    /**
     * Cleared by done before it runs, so a second call to done from a late callback does nothing.
     */
    private Runnable afterAd;
    private boolean showWhenLoaded;
    private boolean force;

    /**
     * The method is synchronized only around creating the instance; the fields are used without a
     * lock.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        loadAd(activity, null);
    }

    public void loadAd(Activity activity, Runnable afterAd) {
        this.activity = activity;
        this.afterAd = afterAd;
        // Dropping the previous ad and any pending show keeps an ad loaded for an earlier screen
        // from appearing on this one.
        ad = null;
        showWhenLoaded = false;
        if (AdConfig.adClosed || TextUtils.isEmpty(AdConfig.getDialogCodeId())) {
            // With ads closed or no code id, the action runs before loadAd returns; the showAd
            // that follows then finds no ad and only sets showWhenLoaded.
            done();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getDialogCodeId()).build();
        AdSdkManager.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load still releases the waiting action, so the caller's work
                        // goes on without an ad.
                        done();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                        ad = loaded;
                        // The ad is shown only if showAd was called before the load finished;
                        // otherwise it waits for a later showAd.
                        if (showWhenLoaded) {
                            showAd(force);
                        }
                    }
                });
    }

    public void showAd(boolean force) {
        this.force = force;
        if (ad == null) {
            // The show is recorded for the load callback instead of being dropped.
            showWhenLoaded = true;
            return;
        }
        long now = System.currentTimeMillis();
        // This reads as (!force and shown recently) or finishing. Example: last shown at 100000 ms
        // and now 130000 ms gives 30000, which is below 60000, so an unforced call skips the ad
        // and runs the action. A forced call still shows it unless the screen is finishing.
        if (!force && now - AdActivity.lastDialogAdTime < INTERVAL || activity.isFinishing()) {
            done();
            return;
        }
        // The time is recorded only when an ad is actually shown, so a forced show also restarts
        // the gap for later unforced ones.
        AdActivity.lastDialogAdTime = now;
        TTFullScreenVideoAd shown = ad;
        // The field is cleared before showing, so the same ad object is never shown twice.
        ad = null;
        shown.showFullScreenVideoAd(activity, this::done);
    }

    private void done() {
        Runnable action = afterAd;
        afterAd = null;
        if (action != null) {
            action.run();
        }
    }
}
