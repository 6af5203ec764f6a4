/*
 * Tests MainActivity's three tabs under Robolectric: page switching, the home buttons that pick
 * videos, the video list with its permission prompt, paging and reloads, and the settings page.
 * Fragments are found by type in the activity's fragment manager. pick() clicks a button, waits
 * for the ACTION_GET_CONTENT request and answers it with RESULT_OK and a ClipData of file URIs.
 * Reloads are triggered by posting SaveEevent on the default EventBus, and results are polled with
 * waitFor because loading finishes asynchronously. The test files are empty; only their names,
 * modified times and registered metadata matter.
 */
package com.welnovia.video.fragment;

import static com.welnovia.video.Screens.nextStarted;
import static com.welnovia.video.Screens.shows;
import static com.welnovia.video.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quexin.pickmedialib.model.MediaModel;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.welnovia.video.App;
import com.welnovia.video.MainActivity;
import com.welnovia.video.R;
import com.welnovia.video.activty.AboutActivity;
import com.welnovia.video.activty.FeedbackActivity;
import com.welnovia.video.activty.PrivacyActivity;
import com.welnovia.video.activty.SimplePlayer;
import com.welnovia.video.activty.function.CompressActivity;
import com.welnovia.video.activty.function.CropActivity;
import com.welnovia.video.activty.function.JoinerActivity;
import com.welnovia.video.ad.AdSdkManager;
import com.welnovia.video.entity.SaveEevent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type and fails the test when none has been
     * added yet.
     */
    private static <T extends Fragment> T tab(FragmentActivity host, Class<T> type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Creates the directory if needed, then an empty file; a file that already exists is kept.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    /** Taps the view, then answers the system picker it opens with the files. */
    private static Intent pick(Activity host, View button, File... files) throws Exception {
        button.performClick();
        // Entries with a negative request code are skipped, and waitFor keeps polling until one
        // with a code of zero or more arrives.
        ShadowActivity.IntentForResult request = waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            while (started != null && started.requestCode < 0) {
                started = shadowOf(host).getNextStartedActivityForResult();
            }
            return started;
        });
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent answer = new Intent();
        // The clip's MIME type is copied from the request. The first file creates the clip and the
        // rest are added as items, so an empty files array fails at files[0].
        ClipData clip = new ClipData("picked", new String[]{request.intent.getType()}, new ClipData.Item(Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        answer.setClipData(clip);
        // Delivers the answer as the result of that request and idles the main looper so its
        // handling runs before the request intent is returned.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return request.intent;
    }

    @Test
    public void threeTabsSwitchPagesWithoutSwiping() {
        MainActivity main = main();
        QMUITabSegment tabs = main.findViewById(R.id.tab_segment);
        QMUIViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        // Selecting the third tab moves the pager to page 2 without any swipe.
        tabs.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shows(tab(main, SettingFragment.class).getView(), "我的"));
        long now = SystemClock.uptimeMillis();
        // A touch-down that returns false shows the pager does not consume touches, so swiping
        // between pages is off.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void homeButtonsPickVideosAndOpenTheirTools() throws Exception {
        MainActivity main = main();
        File cache = App.getInstance().getCacheDir();
        File a = file(cache, "a.mp4");
        File b = file(cache, "b.mp4");

        Intent request = pick(main, main.findViewById(R.id.qib1), a);
        assertEquals("video/*", request.getType());
        Intent crop = nextStarted(main);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(a.getPath(), crop.getStringExtra("videoPath"));

        request = pick(main, main.findViewById(R.id.qib2), a, b);
        // The join pick allows multiple selection, and both paths reach JoinerActivity as
        // videoPaths.
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent join = nextStarted(main);
        assertEquals(JoinerActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(2, join.getStringArrayListExtra("videoPaths").size());

        pick(main, main.findViewById(R.id.qib2), a);
        // After a one-file join pick, any intent started must have no component, so no screen
        // opens.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            assertNull("joining takes two", next.getComponent());
        }
    }

    @Test
    public void videoListAsksForPermissionThenPagesPlaysAndReloads() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Tab2Frament list = tab(main, Tab2Frament.class);
        // Without storage permission the list tab shows the grant prompt. After the permission is
        // granted, tapping the prompt loads the list and shows the empty message.
        assertTrue(shows(list.getView(), "去授权"));

        shadowOf(App.getInstance()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        clickText(list.getView(), "去授权");
        assertEquals("暂无视频文件", waitFor(() -> shows(list.getView(), "暂无视频文件") ? "暂无视频文件" : null));

        // Creates 21 files, v0 to v20, with modified times 1,000,000 ms apart, so v20 is newest.
        // The first reload shows 20 items with v20 first, and load-more brings the 21st.
        for (int i = 0; i < 21; i++) {
            file(movies, "v" + i + ".mp4").setLastModified(1_000_000L * (i + 1));
        }
        EventBus.getDefault().post(new SaveEevent());
        waitFor(() -> list.getAdapter().getData().size() == 20 ? true : null);
        assertEquals("v20.mp4", list.getAdapter().getItem(0).getName());
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        assertEquals(Integer.valueOf(21), waitFor(() -> list.getAdapter().getData().size() == 21 ? 21 : null));

        // Tapping the first item opens SimplePlayer with that file's path in rawId.
        list.getAdapter().getOnItemClickListener().onItemClick(list.getAdapter(), list.getView(), 0);
        Intent play = nextStarted(main);
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(movies, "v20.mp4").getPath(), play.getStringExtra("rawId"));

        String portrait = new File(movies, "v2.mp4").getPath();
        // v2 is registered as 640x360 with rotation 90, and CompressActivity must receive it as
        // 360x640, with the sides swapped for the rotation.
        ShadowMediaMetadataRetriever.addMetadata(portrait, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(portrait, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(portrait, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        pick(main, list.getView().findViewById(R.id.qib4), new File(movies, "v1.mp4"), new File(movies, "v2.mp4"));
        Intent compress = nextStarted(main);
        assertEquals(CompressActivity.class.getName(), compress.getComponent().getClassName());
        ArrayList<MediaModel> picked = compress.getParcelableArrayListExtra("path");
        assertEquals("v2.mp4", picked.get(1).getName());
        assertEquals(Arrays.asList(360, 640), Arrays.asList(picked.get(1).getWidth(), picked.get(1).getHeight()));

        // A file newer than all the others (100,000,000 ms) must come first after the reload, and
        // no name may appear twice, so the reload must not append the old entries again.
        file(movies, "saved.mp4").setLastModified(100_000_000L);
        EventBus.getDefault().post(new SaveEevent());
        assertEquals("saved.mp4", waitFor(() -> "saved.mp4".equals(list.getAdapter().getItem(0).getName()) ? "saved.mp4" : null));
        Set<String> names = new HashSet<>();
        for (MediaModel item : list.getAdapter().getData()) {
            assertTrue(item.getName() + " twice", names.add(item.getName()));
        }

        // Closing the screen while a reload runs: its videos arrive with no view to show them in.
        EventBus.getDefault().post(new SaveEevent());
        screen.pause().stop().destroy();
        // Waits up to 100 × 50 ms for the reload to post back to the main looper, then runs that
        // work. The test passes only if the late delivery to the destroyed screen does not throw.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given string; when nothing
        // matches, found.get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSwitchIsKeptAndRowsOpenTheirPages() throws Exception {
        MainActivity main = main();
        ((QMUITabSegment) main.findViewById(R.id.tab_segment)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = tab(main, SettingFragment.class).getView();
        ImageView recommend = page.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        // The switch flips from whatever state an earlier test left, so the toast and icon are
        // checked against the state read before the click.
        boolean before = AdSdkManager.isPersonalizedOn();
        recommend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, AdSdkManager.isPersonalizedOn());
        assertEquals(before ? "个性化推荐已关闭" : "个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(before ? R.mipmap.icon_recom_close : R.mipmap.icon_recom_open,
                shadowOf(recommend.getDrawable()).getCreatedFromResId());

        // Rows and expected screens pair by index. Both policy rows open PrivacyActivity and are
        // told apart by the type extra: 0 for the second row, 1 for the third.
        int[] rows = {R.id.ll_user_feedback, R.id.ll_user_privacy_policy, R.id.ll_user_service_agreement, R.id.ll_user_about_us};
        Class<?>[] screens = {FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = nextStarted(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (screens[i] == PrivacyActivity.class) {
                assertEquals(i == 1 ? 0 : 1, opened.getIntExtra("type", -1));
            }
        }
    }

    @Test
    public void testFragmentPicksAndCountsMedia() throws Exception {
        // TestFragment is hosted in a bare FragmentActivity and added with commitNow, so its view
        // exists before the buttons are looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment test = new TestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, test).commitNow();
        File cache = App.getInstance().getCacheDir();
        Intent request = pick(host, test.getView().findViewById(R.id.pickVideos), file(cache, "x.mp4"), file(cache, "y.mp4"));
        assertEquals("video/*", request.getType());
        // Picking videos toasts their count; picking one image toasts the file name.
        assertEquals("选择了2个视频", ShadowToast.getTextOfLatestToast());
        request = pick(host, test.getView().findViewById(R.id.pickOne), file(cache, "photo.png"));
        assertEquals("image/*", request.getType());
        assertEquals("photo.png", ShadowToast.getTextOfLatestToast());
    }
}
