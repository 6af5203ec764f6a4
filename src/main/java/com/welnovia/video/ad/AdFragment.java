/*
 * Gives fragments the same banner loader and interstitial flow as AdActivity. Both methods use the
 * host activity that BaseFragment stores in onAttach, so they need the fragment to be attached.
 */
package com.welnovia.video.ad;

import android.widget.FrameLayout;

import com.welnovia.video.base.BaseFragment;

/**
 * Banner and interstitial for a tab. The choice a tab stores before the interstitial is carried
 * out by initData once the ad has closed, or at once when there is none.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showBannerAd(FrameLayout container) {
        AdActivity.loadBanner(mActivity, container, AdConfig.getBannerCodeId());
    }

    protected void showInterstitialAd() {
        // initData has already run once from onViewCreated; it runs again here after the ad closes
        // or is skipped.
        InterstitialAdManager.getInstance().loadAd(mActivity, this::initData);
        InterstitialAdManager.getInstance().showAd(true);
    }
}
