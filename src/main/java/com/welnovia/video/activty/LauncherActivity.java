/*
 * Launch splash flow. It asks the server for this build's ad settings and copies them into the
 * static AdConfig. After a short delay it initializes analytics and the ad SDK, then either shows
 * a splash ad or goes straight to MainActivity. Control moves in one chain: initView,
 * fetchAdConfig, checkAndNavigate, initAdSdk, loadSplashAd. The chain ends in goToMain when ads
 * are off, when the SDK or the splash ad fails, or when the splash ad closes. AdConfig is the
 * state shared with later screens, so choices made here (ads closed, ad mode, which ads show) hold
 * for the rest of the session.
 */
package com.welnovia.video.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welnovia.video.App;
import com.welnovia.video.MainActivity;
import com.welnovia.video.R;
import com.welnovia.video.ad.AdActivity;
import com.welnovia.video.ad.AdConfig;
import com.welnovia.video.ad.AdSdkManager;
import com.welnovia.video.ad.ScreenUtil;
import com.welnovia.video.base.BaseActivity;
import com.welnovia.video.entity.AdConfigModel;
import com.welnovia.video.entity.ApiConfig;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import f.a.a.g.a;

import i.f.i.p;
import i.f.i.r;

public class LauncherActivity extends BaseActivity{
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.tv_record_number)
    TextView tvRecordNumber;

    /**
     * Counts attempts. Starting at 1, onError retries while the count is 2 or less, so a run makes
     * at most three requests (1→2, 2→3, then 3 stops and moves on without server settings).
     */
    private int retryCount = 1;

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Clearing the splash container drops the ad view before the activity finishes.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void initUmeng() {
        // Full analytics initialization, paired with the pre-initialization in App; it runs only
        // on the path where ads are enabled.
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        if (! AdConfig.adClosed) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback(){
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Marking ads closed here also keeps later screens that check adClosed from
                    // requesting ads after a failed SDK start.
                    AdConfig.adClosed = true;
                    // Navigation is posted to the UI thread because the SDK chooses the thread
                    // this callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // With splash ads disabled, the SDK stays initialized but the launcher goes
                    // straight on.
                    if (AdConfig.showSplashAd) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                }
            });
        } else {
            goToMain();
        }
    }

    private void loadSplashAd() {
        int width, height;
        // Pixel sizes go to the image size and dp sizes to the template size; the template covers
        // the full screen in dp.
        width = ScreenUtil.getScreenWidth(LauncherActivity.this);
        height = ScreenUtil.getScreenHeight(LauncherActivity.this);
        float expressViewWidth = ScreenUtil.getScreenWidthDp(LauncherActivity.this);
        float expressViewHeight = ScreenUtil.pxToDp(LauncherActivity.this, height);
       // The 3500 passed with the listener below is the load time limit in milliseconds.
       AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                // 期望的模板广告尺寸
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        //开始加载开屏广告
        AdSdkManager.getAdManager()
                .createAdNative(LauncherActivity.this)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        // A null ad returns without navigating, which leaves the launcher on
                        // screen.
                        if (ad == null) {
                            return;
                        }
                        mSplashContainer.setVisibility(View.VISIBLE);
                        ad.showSplashView(mSplashContainer);
                        //设置SplashView的交互监听器
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            // Navigation waits for the ad to close, whatever the close type.
                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                goToMain();
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdClicked");
                            }
                        });
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        goToMain();
                    }

                    // Nothing happens on load success; showing the ad is driven by the render
                    // callbacks above.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        goToMain();
                    }
                }, 3500);
    }

    private void fetchAdConfig() {
        // The request is built on ApiConfig.queryAdIdByPackage; the handler below gets an
        // AdConfigModel in d and errors in onError.
        p rxHttp = p.n(ApiConfig.queryAdIdByPackage);
        // The package name is built from the channel, e.g. channel "xiaomi" gives
        // "com.welnovia.video.xiaomi".
        rxHttp.d("packageName", "com.welnovia.video." + App.getInstance().getString(R.string.channel));
        ((r) rxHttp)
                .b(AdConfigModel.class)
                .g(h_2.c(LauncherActivity.this))
                .a(new a<AdConfigModel>() {
                    @Override
                    public void d(AdConfigModel resultModel) {
                        String channelValue = "";
                        // Only code 200 with status 1 applies the server's ad IDs and switches;
                        // any other reply keeps the current AdConfig except adClosed.
                        if (resultModel.getCode() == 200 && 1 == resultModel.getStatus()) {
                            AdConfig.setAdAppId(resultModel.getAdAppId());
                            AdConfig.setSplashCodeId(resultModel.getSplashCodeId());
                            AdConfig.setVideoCodeId(resultModel.getVideoCodeId());
                            AdConfig.setDialogCodeId(resultModel.getDialogCodeId());
                            AdConfig.setBannerCodeId(resultModel.getBannerCodeId());
                            AdConfig.setFeedCodeId(resultModel.getFeedCodeId());
                            AdConfig.setBannerCodeId600x150(resultModel.getBannerCodeId_600x150());
                            AdConfig.setSplashCodeIdOther(resultModel.getSplashCodeId_other());
                            // The channel comes from the build's string resource; a channel not
                            // listed here leaves adClosed as it was.
                            switch (App.getInstance().getString(R.string.channel)) {
                                case "huawei":
                                    channelValue = resultModel.getHuawei();
                                    // A channel flag equal to "2.2", ignoring case, closes ads for
                                    // that channel, and any other value, null included, opens
                                    // them. For example, xiaomi with "2.2" sets adClosed to true,
                                    // and with "2.1" to false.
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "tecent":
                                    channelValue = resultModel.getTencent();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "xiaomi":
                                    channelValue = resultModel.getXiaomi();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "oppo":
                                    channelValue = resultModel.getOppo();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "vivo":
                                    channelValue = resultModel.getVivo();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "baidu":
                                    channelValue = resultModel.getBaidu();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "honor":
                                    channelValue = resultModel.getHonor();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                                case "three":
                                    channelValue = resultModel.getThree();
                                    AdConfig.adClosed = "2.2".equalsIgnoreCase(channelValue);
                                    break;
                            }
                            // A closeAd of 1 overrides the channel result and closes ads.
                            if (resultModel.getCloseAd() == 1) {
                                AdConfig.adClosed = true;
                            }
                            AdConfig.adMode = resultModel.getVacation();
                            AdConfig.adMode = resultModel.getAdMode();
                            // These flags are inverted: 1 hides the ad type, while 0 or any other
                            // number shows it.
                            AdConfig.showSplashAd = resultModel.getIsShowSplashAd() != 1;
                            AdConfig.showVideoAd = resultModel.getIsShowVideoAd() != 1;
                            // A null key, or one of five characters or fewer, keeps the existing
                            // analytics key.
                            if (resultModel.getUmengId() != null && resultModel.getUmengId().length() > 5) {
                                AdConfig.umengAppKey = resultModel.getUmengId();
                            }
                            if (!TextUtils.isEmpty(resultModel.getRecordNumber())) {
                                AdConfig.recordNumber = resultModel.getRecordNumber();
                            }
                        } else {
                            // On a failed reply, adClosed follows closeAd alone, so any value
                            // other than 1 re-enables ads.
                            AdConfig.adClosed = (1 == resultModel.getCloseAd());
                        }
                        checkAndNavigate();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the third failure, it proceeds with whatever AdConfig already
                        // holds.
                        if (retryCount > 2) {
                            checkAndNavigate();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }
                });
    }

    private void checkAndNavigate() {
        // Displayed only when a record number is known, either from the server or already in
        // AdConfig.
        if (! TextUtils.isEmpty(AdConfig.recordNumber)) {
            tvRecordNumber.setText(AdConfig.recordNumber);
        }
        // Without a splash ad ID, ads are closed for the whole session, so initAdSdk skips both
        // analytics init and the SDK.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }
        // The 500 ms delay keeps the launcher, with its record number, on screen briefly before ad
        // setup starts.
        new Handler().postDelayed(()-> initAdSdk(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView() {
        // When launched with BROUGHT_TO_FRONT, the activity finishes before touching AdActivity's
        // timers or fetching settings, so a running session is left as it is.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Zeroing the last ad times and setting firstEnter resets the ad pacing kept in AdActivity
        // for the new session.
        AdActivity.lastDialogAdTime = 0L;
        AdActivity.lastVideoAdTime = 0L;
        AdActivity.firstEnter = true;
        fetchAdConfig();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the launcher vanish with no exit transition on every finish path.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call and the
        // full-screen flag come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏设置
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
