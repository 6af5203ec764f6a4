/*
 * Runs the real launch flow under Robolectric. It starts the ApiServer from the stubs JSON, points
 * ApiConfig.baseUrl at it, and builds the launcher activity from the package's launch intent.
 * After agreeing in the consent dialog, it follows two screen starts to reach the main screen.
 * show builds, sets up and idles a screen, then prints its texts; next polls until a screen has
 * started another.
 */
package com.welnovia.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import com.welnovia.video.entity.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README), not a test: runs the app from its launcher activity against the API
 * stand-in, agrees to the consent dialog, prints each screen reached with its texts and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static Activity show(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so any screen the app starts
        // can be built without the test naming it.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Idling the main looper runs the posted work, so the printed texts are the ones after
        // start-up.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(screen.getClass().getSimpleName() + ": " + Screens.texts(screen.getWindow().getDecorView()));
        return screen;
    }

    private static Intent next(Activity from) throws InterruptedException {
        // At most 200 rounds of 50 ms real sleep plus 100 ms of looper time, which is about 10 s
        // of wall time and 20 s of looper time before giving up.
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0, new File("stubs/apiserver/api-data.json"));
        // Set before the launcher is built, so the app's first requests already go to this server.
        ApiConfig.baseUrl = server.baseUrl();
        Activity start = show(App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName()));
        // Robolectric starts each run with empty preferences, so the launcher shows the consent
        // dialog here.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + Screens.texts(consent.getWindow().getDecorView()));
        // Pressing agree stores the consent and lets the launcher go on to its next screen.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read from the inside out: the screen the launcher starts is shown, then the screen that
        // one starts, which is the main screen.
        Activity main = show(next(show(next(start))));
        View root = main.getWindow().getDecorView();
        // The bitmap takes the size the decor view received from setup and idling.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/main-screen.png");
        server.stop();
    }
}
