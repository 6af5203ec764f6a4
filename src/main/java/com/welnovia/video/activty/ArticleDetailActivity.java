/*
 * Shows one article. The ArticleModel passed in the intent supplies a URL, and a background thread
 * downloads and trims that page with Jsoup. The remaining article body is posted back to the UI
 * thread and loaded into the web view, with a loading indicator around the fetch and an error tip
 * on I/O failure.
 */
package com.welnovia.video.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.welnovia.video.R;
import com.welnovia.video.ad.AdActivity;
import com.welnovia.video.entity.ArticleModel;
import com.welnovia.video.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity{

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.banner_view)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        topBar.addLeftImageButton(R.drawable.ic_cancle_white_24dp, R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Expects a serializable ArticleModel under the key "model"; without it, model is null and
        // the next use of model.url throws.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(model.url);
        loadBanner(bannerView, (ViewGroup)findViewById(R.id.parsing_btn));
    }

    private void loadArticle(String url) {
        showLoading("加载中...");
        // The fetch runs off the main thread because Android rejects network access on it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document doc = null;
                try {
                    doc = Jsoup.connect(url).get();
                    // These are selected before the clean-up below, but they are live nodes of
                    // doc, so the image, link and reply-read edits still show up in
                    // elements.html().
                    Elements elements = doc.getElementsByClass("single-content");
                    Elements images = doc.getElementsByTag("img");
                    for (Element image : images) {
                        image.removeAttr("style");
                        // Inline styles are dropped and widths forced to 100% so that images scale
                        // to the web view.
                        image.attr("width", "100%").attr("height", "auto");
                    }
                    Elements aElements = doc.getElementsByTag("a");
                    for (Element element : aElements) {
                        element.removeAttr("href");
                    }
                    Elements readElements = doc.getElementsByClass("reply-read");
                    if (readElements != null) {
                        readElements.remove();
                    }
                    String html = elements.html();
                    // Posting through a view returns to the UI thread, where hideLoading and the
                    // web view must run.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
