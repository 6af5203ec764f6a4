/*
 * Start-up checks under Robolectric: App's movies folder, and how a cached network answer behaves
 * when the server goes away. A local HttpServer echoes the first form field of each request body
 * back as splashCodeId, so a fresh answer can be told from a replayed one. ask produces the f_2
 * for a URL and a time value, tied to an AboutActivity. await subscribes to it and pumps the main
 * looper until a value or an error arrives, or gives up with null.
 */
package com.welnovia.video.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.sun.net.httpserver.HttpServer;
import com.welnovia.video.App;
import com.welnovia.video.activty.AboutActivity;
import com.welnovia.video.entity.AdConfigModel;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import i.f.i.p;
import i.f.i.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void moviesPathIsMadeUnderMoviesWithTheAppName() {
        // The path must end in /Movies/ followed by the app_name string.
        String path = App.getInstance().getMoviesPath();
        assertTrue(path.endsWith("/Movies/" + App.getInstance().getString(com.welnovia.video.R.string.app_name)));
        // Also requires the folder to exist after the call, not only that its path is shaped
        // right.
        assertTrue(new File(path).isDirectory());
    }

    /**
     * packageName stays fixed while time changes from call to call (1, 2, 3), so the test can show
     * which parameters count for the cache.
     */
    private static f_2<AdConfigModel> ask(String url, int time, ActivityController<AboutActivity> screen) {
        p request = p.n(url).d("packageName", "com.welnovia.video.vivo").d("time", time);
        return ((r) request).b(AdConfigModel.class).g(h_2.c(screen.get()));
    }

    /**
     * d stores the value and onError stores the throwable in one AtomicReference, which the test
     * thread polls while the callbacks may come from another thread. The result is null when
     * neither callback ran.
     */
    private static Object await(f_2<AdConfigModel> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        call.a(new f.a.a.g.a<AdConfigModel>() {
            @Override
            public void d(AdConfigModel value) {
                result.set(value);
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(throwable);
            }

            @Override
            public void onComplete() {
            }
        });
        // Up to 100 rounds of a 50 ms sleep and a main-looper idle, about 5 s in all. Each idle
        // runs work posted to the main thread, where the answer may be delivered.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /** NetworkConfig: the answer is cached; when the network fails the cache answers, whatever the time param. */
    @Test
    public void networkFailureIsAnsweredFromCacheKeyedWithoutTime() throws Exception {
        // Port 0 takes a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/queryAdIdByPackage", exchange -> {
            // For a body beginning "packageName=com.welnovia.video.vivo&…", split("&")[0] gives
            // exactly that pair, which the fresh answer is expected to carry as splashCodeId.
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = ("{\"code\":200,\"status\":1,\"splashCodeId\":\"" + form.split("&")[0] + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is given up front because the whole body is known before it is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/queryAdIdByPackage";
        // Resumed once and shared by every ask. Destroying it later is what the last check
        // exercises.
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();

        AdConfigModel fresh = (AdConfigModel) await(ask(url, 1, screen));
        assertEquals("packageName=com.welnovia.video.vivo", fresh.getSplashCodeId());
        // From here on, no request can reach a server, so any answer has to come from what the
        // client kept.
        server.stop(0);

        // time 2 differs from the earlier time 1, yet the stored answer comes back, so time is not
        // part of the cache key.
        AdConfigModel cached = (AdConfigModel) await(ask(url, 2, screen));
        assertEquals(fresh.getSplashCodeId(), cached.getSplashCodeId());
        // A path that was never answered has nothing cached, so the failure comes through onError
        // and await returns the Throwable.
        assertTrue(await(ask(url.replace("Package", "Other"), 2, screen)) instanceof Exception);

        // Built before the destroy but subscribed only after it. null means neither d nor onError
        // ran within the wait.
        f_2<AdConfigModel> late = ask(url, 3, screen);
        screen.destroy();
        assertNull(await(late));
    }
}
