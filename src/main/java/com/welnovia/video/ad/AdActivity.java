/*
 * Adds banner and interstitial handling on top of BaseActivity. Banners go through the static
 * loadBanner, which AdFragment also calls, so activities and fragments share one loading path.
 * Interstitials go through the shared InterstitialAdManager, and loadAd must come before showAd,
 * because loadAd resets the manager's ad, screen and follow-up action. A subclass overrides
 * dispatchPendingAction with the work that should follow requestPendingAction's ad.
 */
package com.welnovia.video.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welnovia.video.base.BaseActivity;

import java.util.List;

/**
 * Banners and interstitials for a screen. With ads closed nothing is requested; a screen's
 * pending action runs after the interstitial, or at once when there is none.
 */
public abstract class AdActivity extends BaseActivity {
    /** Reset by LauncherActivity on every fresh launch. */
    public static long lastDialogAdTime = 0L;
    public static long lastVideoAdTime = 0L;
    public static boolean firstEnter = true;

    protected void showBanner(ViewGroup container) {
        // The first container gets the standard banner code.
        loadBanner(this, container, AdConfig.getBannerCodeId());
    }

    protected void loadBanner(ViewGroup container, ViewGroup container2) {
        showBanner(container);
        // The second container gets the 600x150 code; each container is filled or left alone on
        // its own, so one can show a banner while the other stays empty.
        loadBanner(this, container2, AdConfig.getBannerCodeId600x150());
    }

    /** Banners plus the interstitial shown on entering a screen. */
    protected void showAd(ViewGroup container, ViewGroup container2) {
        loadBanner(container, container2);
        // No follow-up action is given here, so nothing runs after this ad.
        InterstitialAdManager.getInstance().loadAd(this);
        // Passing false subjects this ad to the manager's 60-second gap, so screens entered in
        // quick succession do not each show an interstitial.
        InterstitialAdManager.getInstance().showAd(false);
    }

    /** Shows the interstitial, then runs dispatchPendingAction. */
    protected void requestPendingAction() {
        // The manager holds this method reference until the ad closes or is skipped, and then runs
        // it once.
        InterstitialAdManager.getInstance().loadAd(this, this::dispatchPendingAction);
        // Passing true skips the time gap, so the ad is shown whenever one loads.
        InterstitialAdManager.getInstance().showAd(true);
    }

    /**
     * Empty by default, so on a screen that does not override it requestPendingAction only shows
     * the ad.
     */
    protected void dispatchPendingAction() {
    }

    static void loadBanner(Activity activity, ViewGroup container, String codeId) {
        // A null container or an empty code id ends the call quietly, as a closed ad setting does,
        // so callers need no checks of their own.
        if (AdConfig.adClosed || container == null || TextUtils.isEmpty(codeId)) {
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(activity), 0)
                .build();
        AdSdkManager.getAdManager().createAdNative(activity).loadBannerExpressAd(slot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // On failure the container is emptied, so no banner from an earlier load
                        // stays in it.
                        container.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty answer, or one that arrives after the screen began finishing,
                        // is dropped without touching the container.
                        if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                            return;
                        }
                        container.removeAllViews();
                        // Only the first ad is used, and the old views are removed first, so
                        // repeated loads replace the banner rather than stack banners.
                        container.addView(ads.get(0).getExpressAdView());
                    }
                });
    }
}
