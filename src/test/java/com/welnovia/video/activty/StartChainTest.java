/*
 * Drives the app's start chain under Robolectric: StartActivity's consent dialog, then
 * LauncherActivity, which fetches settings over HTTP and then starts MainActivity. The tests share
 * process-wide static state, ApiConfig.baseUrl and the AdConfig fields, so each helper sets that
 * state before building an activity. The consent answer carries over from one launch to the next
 * within a test. splash() serves a JSON body from a temp file through ApiServer and stops the
 * server once MainActivity's intent is seen. The retry test instead uses a JDK HttpServer that
 * answers every request with 500.
 */
package com.welnovia.video.activty;

import static com.welnovia.video.Screens.nextStarted;
import static com.welnovia.video.Screens.open;
import static com.welnovia.video.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;
import com.welnovia.video.MainActivity;
import com.welnovia.video.R;
import com.welnovia.video.ad.AdConfig;
import com.welnovia.video.entity.ApiConfig;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * setup() takes the activity through create, start and resume, so its consent dialog is
     * already showing when this returns.
     */
    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void consentIsAskedOnceThenRemembered() throws Exception {
        StartActivity first = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusing consent finishes the screen; the main looper is idled first so that any posted
        // finish runs before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A refusal is not remembered: the second launch shows the dialog again, and accepting it
        // starts LauncherActivity.
        StartActivity second = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LauncherActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        // Clearing the recorded dialog lets the next assertion prove that no new dialog was shown,
        // rather than finding the old one.
        ShadowDialog.reset();
        StartActivity later = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Once consent has been given, a new launch skips the dialog, goes straight to
        // LauncherActivity and finishes itself.
        assertEquals(LauncherActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    /** Runs LauncherActivity against the API stand-in serving data; returns it once Main is opened. */
    private static LauncherActivity splash(String data) throws Exception {
        File file = File.createTempFile("api", ".json");
        Files.writeString(file.toPath(), data);
        ApiServer server = new ApiServer(0, file);
        // The server's base URL goes into the static ApiConfig.baseUrl, so the launcher's request
        // reaches this server.
        ApiConfig.baseUrl = server.baseUrl();
        // adClosed is reset before each run, so a true value left by an earlier call cannot
        // satisfy a later assertion that expects ads closed.
        AdConfig.adClosed = false;
        try {
            LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // The launcher must reach MainActivity whatever the settings say. The server is
            // stopped in finally even when this assertion fails.
            assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
            return splash;
        } finally {
            server.stop();
        }
    }

    /**
     * Appends fields after splashCodeId inside the package entry. For example,
     * settings("\"vivo\":\"2.2\"") yields
     * {"packages":{"com.welnovia.video.vivo":{"splashCodeId":"887","vivo":"2.2"}},"policies":{}}.
     */
    private static String settings(String fields) {
        return "{\"packages\":{\"com.welnovia.video.vivo\":{\"splashCodeId\":\"887\"," + fields + "}},\"policies\":{}}";
    }

    @Test
    public void splashAppliesTheServersAdSettings() throws Exception {
        // adMode, dialogCodeId and recordNumber are copied into AdConfig and onto the screen, yet
        // isShowSplashAd 1 still leaves showSplashAd false, as asserted below.
        LauncherActivity splash = splash(settings("\"vivo\":\"2.1\",\"adMode\":2,\"isShowSplashAd\":1,"
                + "\"dialogCodeId\":\"946\",\"recordNumber\":\"备案 1-A\",\"umengId\":\"abc\""));
        assertFalse(AdConfig.adClosed);
        assertEquals(2, AdConfig.adMode);
        assertFalse(AdConfig.showSplashAd);
        assertEquals("946", AdConfig.getDialogCodeId());
        assertEquals("备案 1-A", ((TextView) splash.findViewById(R.id.tv_record_number)).getText().toString());
        assertFalse("a short Umeng key is not taken", "abc".equals(AdConfig.umengAppKey));

        // Each call restarts the launcher on new settings. vivo 2.2 alone, or closeAd 1, turns
        // adClosed back on even though splash() reset it to false.
        splash(settings("\"vivo\":\"2.2\""));
        assertTrue("channel value 2.2 closes ads", AdConfig.adClosed);
        splash(settings("\"vivo\":\"2.1\",\"closeAd\":1"));
        assertTrue("closeAd closes ads", AdConfig.adClosed);
        // The static splash id is cleared first, so with an empty packages map no id from earlier
        // runs remains, and ads end up closed.
        AdConfig.setSplashCodeId("");
        splash("{\"packages\":{},\"policies\":{}}");
        assertTrue("no splash id, no ads", AdConfig.adClosed);
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainOpens() throws Exception {
        // Counts every request that reaches the server; each one is answered with status 500 and
        // no body (length -1).
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
        try {
            LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent main = nextStarted(splash);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // MainActivity opens only after exactly three failed requests, so the launcher retries
            // three times and then goes on without settings.
            assertEquals(3, requests.get());
            // MainActivity must still build from that intent even though no settings were loaded.
            assertTrue(open(MainActivity.class, main) != null);
        } finally {
            server.stop(0);
        }
    }
}
