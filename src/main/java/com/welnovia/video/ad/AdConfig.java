/*
 * Holds the ad settings as static fields shared by the whole process. The banner and interstitial
 * loaders read these fields at every request, so a change takes effect on the next load. Every
 * value keeps its default until it is set: ads are on, and every code id is empty. An empty code
 * id makes its loader skip the request.
 */
package com.welnovia.video.ad;

/**
 * Ad settings. LauncherActivity fills them from the server's answer; the ad screens read them.
 */
public class AdConfig {
    /**
     * Every banner and interstitial request checks this first; when it is true nothing is
     * requested and a waiting follow-up action runs at once.
     */
    public static boolean adClosed = false;
    /** 2 adds an interstitial to MainActivity's banner. */
    public static int adMode = 0;
    public static boolean showSplashAd = true;
    public static boolean showVideoAd = true;
    public static String umengAppKey = "";
    public static String recordNumber = "";

    /**
     * AdSdkManager.init reads this at call time, so it must be set before the SDK is started.
     */
    private static String adAppId = "";
    private static String splashCodeId = "";
    private static String splashCodeIdOther = "";
    private static String videoCodeId = "";
    /**
     * This is the interstitial code; when it is empty, InterstitialAdManager.loadAd runs its
     * follow-up action at once instead of loading an ad.
     */
    private static String dialogCodeId = "";
    /**
     * Used for the first banner container of a screen and for AdFragment's banner.
     */
    private static String bannerCodeId = "";
    /**
     * Used only for the second banner container in AdActivity.
     */
    private static String bannerCodeId600x150 = "";
    private static String feedCodeId = "";

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String adAppId) {
        AdConfig.adAppId = adAppId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static void setSplashCodeIdOther(String splashCodeIdOther) {
        AdConfig.splashCodeIdOther = splashCodeIdOther;
    }

    public static void setVideoCodeId(String videoCodeId) {
        AdConfig.videoCodeId = videoCodeId;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        AdConfig.dialogCodeId = dialogCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId600x150() {
        return bannerCodeId600x150;
    }

    public static void setBannerCodeId600x150(String bannerCodeId600x150) {
        AdConfig.bannerCodeId600x150 = bannerCodeId600x150;
    }

    public static void setFeedCodeId(String feedCodeId) {
        AdConfig.feedCodeId = feedCodeId;
    }
}
