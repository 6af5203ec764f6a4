package com.welnovia.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.welnovia.video.activty.AboutActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

/** Test helpers: waiting for the app's worker threads, and opening the screen an Intent names. */
public final class Screens {

    /** Runs the main looper (and its clock) until value answers, for up to 30 s. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // The first read happens before any waiting, so a value that is already there returns at
        // once.
        T got = value.get();
        // At most 300 rounds of 50 ms sleep plus 100 ms of looper time, about 15 s real and 30 s
        // on the looper clock; after that the last value, possibly null, is returned with no
        // exception.
        for (int i = 0; i < 300 && got == null; i++) {
            // The real sleep gives worker threads time to post their results, and idleFor then
            // runs what they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            got = value.get();
        }
        return got;
    }

    public static Intent nextStarted(Activity from) throws InterruptedException {
        // Returns null when no screen is started within the wait.
        return waitFor(() -> shadowOf(from).getNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once, naming the actual target, when the intent opens some other screen.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A screen the tests start others from, as the app's own screens do. */
    public static Activity caller() {
        // Any started activity can act as caller; AboutActivity is used because it sets up with no
        // extras.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** The texts that the visible views under root show, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, because its children are never
        // visited.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText()
                : root instanceof QMUIQQFaceView ? ((QMUIQQFaceView) root).getText() : null;
        if (shown != null && shown.length() > 0) {
            texts.add(shown.toString());
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups, before any cast happens.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Whether a visible view under root shows the text. */
    public static boolean shows(View root, String text) {
        // Only a whole-text match counts; a text that merely contains the given string does not.
        return texts(root).contains(text);
    }
}
