/*
 * Covers PrivacyActivity, ArticleDetailActivity and SimplePlayer under Robolectric. The policy
 * tests check where each page comes from: the ApiServer when ApiConfig.baseUrl reaches it, and the
 * bundled asset pages when it does not. The article test serves a page from the JDK's HttpServer
 * and checks the HTML that reaches the WebView. The player test follows the VideoView from start
 * to release. The policy and player screens are opened through their own launch methods, so the
 * intent extras come from the app's code.
 */
package com.welnovia.video.activty;

import static com.welnovia.video.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;


import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;
import com.welnovia.video.R;
import com.welnovia.video.Screens;
import com.welnovia.video.entity.ApiConfig;
import com.welnovia.video.entity.ArticleModel;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesAndPlayerTest {

    /**
     * Launching from a real caller and reading back the started intent makes the test use exactly
     * the extras that PrivacyActivity.launch writes.
     */
    private static PrivacyActivity openPolicy(int type) {
        Activity caller = Screens.caller();
        PrivacyActivity.launch(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void policyLoadsTheServerPageThenCallsItsScripts() throws Exception {
        ApiServer server = new ApiServer(0, new File("stubs/apiserver/api-data.json"));
        // Set before the screen is built, so its request goes to this server.
        ApiConfig.baseUrl = server.baseUrl();
        try {
            PrivacyActivity privacy = openPolicy(0);
            ShadowWebView web = shadowOf(privacy.webView);
            // The URL appears only after setup has returned, so it is polled; type 0 loads
            // pages/privacy.html under the base URL.
            assertEquals(server.baseUrl() + "pages/privacy.html", waitFor(web::getLastLoadedUrl));
            assertEquals("隐私政策", privacy.topBar.getTitleView().getText().toString());
            // onPageFinished is called by hand because Robolectric's WebView loads nothing and
            // never reports a finished page; the screen must then run textModify with the app's
            // name in quotes.
            web.getWebViewClient().onPageFinished(privacy.webView, web.getLastLoadedUrl());
            assertEquals("textModify('视频工具箱')", web.getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pagesFallBackToTheBundledPagesWhenTheServerFails() throws Exception {
        // Nothing listens on loopback port 1, so the request fails quickly.
        ApiConfig.baseUrl = "http://127.0.0.1:1/m/";
        PrivacyActivity agreement = openPolicy(1);
        assertEquals("file:///android_asset/user_agreement.html",
                waitFor(shadowOf(agreement.webView)::getLastLoadedUrl));
        assertEquals("用户协议", agreement.topBar.getTitleView().getText().toString());
        // After falling back, the loading dialog must be closed rather than left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The same failing base URL applies here, so the privacy page falls back to its own asset
        // file.
        PrivacyActivity privacy = openPolicy(0);
        assertEquals("file:///android_asset/privacy_policy.html",
                waitFor(shadowOf(privacy.webView)::getLastLoadedUrl));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static ArticleDetailActivity openArticle(String url) {
        // The URL goes in as ArticleModel's third constructor argument, and the model travels as
        // the "model" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.welnovia.video", ArticleDetailActivity.class.getName())
                .putExtra("model", new ArticleModel("标题", "", url));
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsItsContentCleanedOrAFailureTip() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a", exchange -> {
            // The page mixes what must survive, the paragraph inside single-content, with what the
            // screen must remove: the nav block outside it, the link's href, the reply-read block
            // and the image's inline style.
            byte[] page = ("<html><body><div class='nav'>导航</div><div class='single-content'><p>正文"
                    + "<a href='http://x/'>链接</a></p><img src='p.png' style='width:10px'>"
                    + "<div class='reply-read'>回复可见</div></div></body></html>").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count; each
            // Chinese character here takes three bytes.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            ArticleDetailActivity article = openArticle("http://127.0.0.1:" + server.getAddress().getPort() + "/a");
            ShadowWebView web = shadowOf((WebView) article.webView);
            // Waits until loadDataWithBaseURL has been called, then takes the HTML it was given.
            String html = waitFor(() -> web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data);
            // width="100%" must appear on the image in place of the inline style that was removed.
            assertTrue(html.contains("正文") && html.contains("width=\"100%\""));
            assertFalse(html.contains("导航") || html.contains("href") || html.contains("回复可见") || html.contains("style"));
        } finally {
            server.stop(0);
        }

        // Nothing listens on port 1, so this load fails and the failure tip toast is expected.
        openArticle("http://127.0.0.1:1/a");
        assertEquals("加载失败，请重试！", waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void playerPlaysTheFileWithItsTitleLeavesFullScreenFirstAndReleases() {
        Activity caller = Screens.caller();
        // The title comes first and the file path second, as the assertions below read them.
        SimplePlayer.launch(caller, "clip.mp4", "/sdcard/Movies/clip.mp4");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SimplePlayer> controller =
                Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        assertEquals("clip.mp4", player.topBar.getTitleView().getText().toString());
        // The VideoView is expected as the first child of the player view.
        VideoView video = (VideoView) player.videoPlayer.getChildAt(0);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals("/sdcard/Movies/clip.mp4", shadowVideo.getVideoPath());
        // START shows that playback was started during setup, with no user action.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        // After d is called, e must be true, and one back press must turn it false and leave the
        // screen open.
        player.videoPlayer.d();
        assertTrue(player.videoPlayer.e());
        player.onBackPressed();
        assertFalse(player.videoPlayer.e());
        assertFalse(player.isFinishing());
        // The field and the layout lookup must be the same view object.
        assertTrue(player.findViewById(R.id.video_player) == player.videoPlayer);

        // Running the lifecycle through to destroy must leave the VideoView in the STOP state, so
        // leaving the screen releases playback.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadowVideo.getCurrentVideoState());
    }
}
