/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that launch sets. initView sets up the WebView and top bar, then calls one of two loaders. Each
 * loader posts to ApiConfig.getPolicyInfo with its own umengid plus the channel id. A code of 200
 * loads baseUrl joined with the returned page URL, while any other code or a request error loads
 * the bundled asset instead. Every finished page, remote or local, is then given the company name
 * and app name through its scripts.
 */
package com.welnovia.video.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welnovia.video.R;
import com.welnovia.video.base.BaseActivity;
import com.welnovia.video.entity.ApiConfig;
import com.welnovia.video.entity.ChannelIdConfig;
import com.welnovia.video.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import i.f.i.p;
import i.f.i.r;


/**
 * 隐私政策/用户协议页面
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Hosts both the server page and the local asset fallback, so the page-finished hook below
     * applies to either.
     */
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // A missing extra yields 0, so the privacy policy is the default; any other value, such as
        // 1 or 5, selects the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        
        // 设置WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished runs for every load, including the asset fallback, and calls the page's
        // own setCompany and textModify functions. This relies on JavaScript being enabled just
        // above, and the empty callbacks discard whatever the scripts return.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        
        if (type == 0) {
            topBar.setTitle("隐私政策");
            // 加载隐私政策
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            // 加载用户协议
            loadUserAgreement();
        }
        
        // 返回按钮
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }
    
    /**
     * 加载隐私政策（优先从接口获取，失败时加载本地文件）
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // Only umengid differs between this loader and loadUserAgreement; both send the channel id
        // from ChannelIdConfig and parse the reply as PolicyInfoModel.
        p httpParams = p.n(ApiConfig.getPolicyInfo);
        httpParams.d("umengid", "com.welnovia.video");
        httpParams.d("channelId", ChannelIdConfig.getValue());
        
        ((r) httpParams).b(PolicyInfoModel.class)
                .g(h_2.c(this))
                .a(new f.a.a.g.a<PolicyInfoModel>() {
                    @Override
                    public void d(PolicyInfoModel data) {
                        System.out.println("onNext: " + data);
                        // Code 200 selects the server page, whose URL is ApiConfig.baseUrl with
                        // getPageUrl appended by plain string joining, so any separator between
                        // them must already be present in one of the two parts.
                        if (data.getCode() == 200) {
                            // 接口返回成功，加载URL
                            String url = ApiConfig.baseUrl + data.getObj().getPageUrl();
                            webView.loadUrl(url);
                        } else {
                            // 接口返回失败，加载本地文件
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        // The loading indicator is hidden here and again in onComplete, so it
                        // closes whichever way the request ends.
                        hideLoading();
                        // 接口错误，加载本地文件
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
    
    /**
     * 加载用户协议（优先从接口获取，失败时加载本地文件）
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        p httpParams = p.n(ApiConfig.getPolicyInfo);
        // Same flow as loadPrivacyPolicy, except for the umengid suffix and the fallback asset
        // file.
        httpParams.d("umengid", "com.welnovia.video.UserRule");
        httpParams.d("channelId", ChannelIdConfig.getValue());
        
        ((r) httpParams).b(PolicyInfoModel.class)
                .g(h_2.c(this))
                .a(new f.a.a.g.a<PolicyInfoModel>() {
                    @Override
                    public void d(PolicyInfoModel data) {
                        System.out.println("onNext: " + data);
                        if (data.getCode() == 200) {
                            // 接口返回成功，加载URL
                            String url = ApiConfig.baseUrl + data.getObj().getPageUrl();
                            webView.loadUrl(url);
                        } else {
                            // 接口返回失败，加载本地文件
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        hideLoading();
                        // 接口错误，加载本地文件
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
    
    /**
     * 返回按钮点击
     */
    private void onBackClick(View view) {
        finish();
    }
    
    /**
     * 启动隐私政策/用户协议页面
     * @param context 上下文
     * @param type 0-隐私政策 其他-用户协议
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
