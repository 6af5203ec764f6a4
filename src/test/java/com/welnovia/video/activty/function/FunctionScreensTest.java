/*
 * Runs the video editing screens end to end on real files. ffmpeg makes small test-pattern videos
 * in the cache directory. Each screen is started through its Companion.start from a caller
 * activity, then built from the intent that caller received. Robolectric plays no video, so the
 * tests call the VideoView's prepared listener with a size and length and register width and
 * height with the shadow media retriever. Saving is triggered by clicking back_button, and the
 * outputs in App's movies path are checked with ffprobe, so ffmpeg and ffprobe must be on the
 * PATH.
 */
package com.welnovia.video.activty.function;

import static org.junit.Assert.assertArrayEquals;
import static com.welnovia.video.Screens.caller;
import static com.welnovia.video.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.jaygoo.widget.RangeSeekBar;
import com.quexin.pickmedialib.model.MediaModel;
import com.welnovia.video.App;
import com.welnovia.video.R;
import com.welnovia.video.Screens;
import com.welnovia.video.activty.SimplePlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The editing screens, started as the home tab starts them, on small videos made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {

    /**
     * Merges stderr into stdout and reads all output before waitFor, so the child cannot block on
     * a full pipe. A non-zero exit fails the test with that output as the message.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    private static String video(String name, int width, int height, int seconds) throws Exception {
        // Shorthand for a silent video at 15 frames a second.
        return video(name, width, height, seconds, 15, false);
    }

    /**
     * A colour test pattern, width x height, seconds long, at rate frames a second, with a tone if
     * sound; its size is told to the media retriever.
     */
    private static String video(String name, int width, int height, int seconds, int rate, boolean sound) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        // Picture and tone come from ffmpeg's lavfi sources. For example, name crop.mp4, 320, 240,
        // 2 s at 15 fps gives the input testsrc=duration=2:size=320x240:rate=15. With sound, a
        // sine input of the same duration is added as a second input.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration="
                + seconds + ":size=" + width + "x" + height + ":rate=" + rate));
        if (sound) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        }
        // -y lets a file of the same name from an earlier test be overwritten; yuv420p and crf 12
        // apply to the single output path given last.
        command.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-crf", "12", file.getPath()));
        run(command.toArray(new String[0]));
        // Robolectric's retriever returns no metadata for a path unless it is registered here, so
        // the screens that read width and height get the real values.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        return file.getPath();
    }

    /** width, height and duration (s, rounded) of a video file. */
    private static List<Integer> probe(String path) throws Exception {
        // csv=p=0 prints the stream line "width,height" and the format line "duration" without
        // labels. Splitting on commas and whitespace then gives, for example, [320, 240,
        // 2.000000].
        String[] out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", path).split("[,\\s]+");
        // Duration is rounded to whole seconds, so 1.96 s counts as 2.
        return Arrays.asList(Integer.parseInt(out[0]), Integer.parseInt(out[1]), (int) Math.round(Double.parseDouble(out[2])));
    }

    private static <T extends Activity> T open(Class<T> type, Activity caller) {
        // Builds the activity from the next intent the caller started, so a screen's start method
        // must already have called startActivity on caller.
        return Screens.open(type, shadowOf(caller).getNextStartedActivity());
    }

    /** What the VideoView's player reports once the file is loaded. */
    private static void prepare(VideoView view, int width, int height, int millis) {
        // The listener is called directly with a MediaPlayer that overrides only these three
        // getters. Idling the main looper afterwards runs anything onPrepared posted.
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }

            @Override
            public int getDuration() {
                return millis;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "保存" and waits for the player to be opened on the result; returns its path. */
    private static String save(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.back_button).performClick();
        // The player intent is not started synchronously by the click, so waitFor polls until it
        // appears.
        Intent player = waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The saved file's path comes back in the player's rawId extra, and the editing screen has
        // finished.
        return player.getStringExtra("rawId");
    }

    @Test
    public void cropWritesTheFramedPartAndOpensThePlayer() throws Exception {
        String source = video("crop.mp4", 320, 240, 2);
        Activity caller = caller();
        CropActivity.Companion.start(caller, source);
        CropActivity crop = open(CropActivity.class, caller);
        prepare(crop.findViewById(R.id.video_view), 320, 240, 2000);
        View frame = crop.findViewById(R.id.crop_view);
        // Edge values are enum constants, so these coordinates are shared state read by the crop
        // view. They frame the top-left quarter of crop_view, and the expected output from a
        // 320x240 source is 160x120.
        Edge.LEFT.setCoordinate(0);
        Edge.TOP.setCoordinate(0);
        Edge.RIGHT.setCoordinate(frame.getWidth() / 2f);
        Edge.BOTTOM.setCoordinate(frame.getHeight() / 2f);
        String out = save(crop);
        assertTrue(out.startsWith(App.getInstance().getMoviesPath() + "/video_"));
        assertEquals(Arrays.asList(160, 120, 2), probe(out));
    }

    @Test
    public void engineFailureTipsAndRemovesTheOutput() throws Exception {
        File broken = new File(App.getInstance().getCacheDir(), "broken.mp4");
        // A text file with an .mp4 name makes processing fail.
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        Activity caller = caller();
        CutActivity.Companion.start(caller, broken.getPath());
        CutActivity cut = open(CutActivity.class, caller);
        cut.findViewById(R.id.back_button).performClick();
        // Polls until a toast beginning with the failure prefix appears, ignoring any earlier
        // toasts.
        assertEquals("处理失败，可能格式不支持或已处理过！", waitFor(() -> {
            String tip = ShadowToast.getTextOfLatestToast();
            return tip != null && tip.startsWith("处理失败") ? tip : null;
        }));
        // After a failure the screen stays open, and no cut_ file may remain in the movies
        // directory.
        assertFalse(cut.isFinishing());
        String[] left = new File(App.getInstance().getMoviesPath()).list((dir, name) -> name.startsWith("cut_"));
        assertEquals(0, left.length);
    }

    @Test
    public void missingVideosAreRefused() {
        Activity caller = caller();
        // A path that does not exist makes CropActivity finish at once with a toast; an empty list
        // of paths does the same for JoinerActivity.
        CropActivity.Companion.start(caller, "/sdcard/none.mp4");
        assertTrue(open(CropActivity.class, caller).isFinishing());
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
        JoinerActivity.Companion.start(caller, new ArrayList<>());
        assertTrue(open(JoinerActivity.class, caller).isFinishing());
    }

    @Test
    public void compressSavesEachSmallerVideoThenCloses() throws Exception {
        // Two sizes, 160x120 and 640x480; the outputs expected below are 120x90 and 480x360, each
        // side three quarters of its source.
        String first = video("one.mp4", 160, 120, 2);
        String second = video("two.mp4", 640, 480, 2);
        Activity caller = caller();
        CompressActivity.Companion.start(caller, new ArrayList<>(Arrays.asList(
                new MediaModel(first, "one.mp4", 160, 120), new MediaModel(second, "two.mp4", 640, 480))));
        CompressActivity compress = open(CompressActivity.class, caller);
        compress.findViewById(R.id.hh).performClick();
        compress.findViewById(R.id.btnCompress).performClick();
        // waitFor keeps polling while the lambda returns null, so this waits until the screen
        // finishes itself after the last video.
        waitFor(() -> compress.isFinishing() ? true : null);
        assertEquals("压缩完成", ShadowToast.getTextOfLatestToast());
        // The latest toast is the completion message, and the per-item failure toast for the
        // second video must never have been shown.
        assertFalse(ShadowToast.showedToast("非常抱歉，第2个好像压缩不成功！"));
        File[] outputs = new File(App.getInstance().getMoviesPath()).listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(2, outputs.length);
        List<List<Integer>> sizes = new ArrayList<>();
        for (File output : outputs) {
            // Every output must have been handed to MediaScannerConnection, which the shadow
            // records by path.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));
            sizes.add(probe(output.getPath()));
        }
        // listFiles returns no set order, so the sizes are compared as a set rather than by index.
        assertTrue(sizes.containsAll(Arrays.asList(Arrays.asList(120, 90, 2), Arrays.asList(480, 360, 2))));
    }

    @Test
    public void joinKeepsBothRangesAtTheTallerSizeAndOnlyTheMergedFile() throws Exception {
        // The clips differ in size, length, frame rate and audio: 320x240, 3 s, 25 fps with a
        // tone, against 480x360, 2 s, 30 fps and silent.
        String small = video("small.mp4", 320, 240, 3, 25, true);
        String tall = video("tall.mp4", 480, 360, 2, 30, false);
        Activity caller = caller();
        JoinerActivity.Companion.start(caller, new ArrayList<>(Arrays.asList(small, tall)));
        JoinerActivity join = open(JoinerActivity.class, caller);
        prepare(join.findViewById(R.id.video_view1), 320, 240, 3000);
        prepare(join.findViewById(R.id.video_view2), 480, 360, 2000);
        ((RangeSeekBar) join.findViewById(R.id.sb_range_time1)).q(1000, 3000);
        ((RangeSeekBar) join.findViewById(R.id.sb_range_time2)).q(0, 1000);
        // The joined file is expected at the taller clip's 480x360, 3 s long, and with an audio
        // stream even though only the first clip has one.
        String out = save(join);
        assertEquals(Arrays.asList(480, 360, 3), probe(out));
        assertEquals("audio", run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", out));
        // Exactly one vid_ file may remain in the movies directory, the merged output, so no
        // intermediate files are left behind.
        assertArrayEquals(new String[]{new File(out).getName()},
                new File(App.getInstance().getMoviesPath()).list((dir, name) -> name.startsWith("vid_")));
    }

    @Test
    public void cutKeepsTheChosenSeconds() throws Exception {
        String source = video("long.mp4", 320, 240, 3);
        Activity caller = caller();
        CutActivity.Companion.start(caller, source);
        CutActivity cut = open(CutActivity.class, caller);
        prepare(cut.findViewById(R.id.video_view), 320, 240, 3000);
        RangeSeekBar range = cut.findViewById(R.id.sb_range_time);
        range.q(1000, 2000);
        // the right thumb dragged onto the left one stays one interval (1 s) away
        float pad = range.getHeight() / 4f;
        // The track is taken as inset by a quarter of the bar's height on each side, and 2/3 along
        // a 3 s track is the 2 s point. For example, width 400 and height 40 give pad 10 and
        // rightX = 10 + 380 × 2/3 ≈ 263.3.
        float rightX = pad + (range.getWidth() - 2 * pad) * 2 / 3;
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp. The press lands on the right thumb, then the move to x
        // 0 drags it past the left thumb.
        range.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rightX, 1, 0));
        range.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1, 0));
        // The kept span comes out as 1 s at the source's 320x240.
        assertEquals(Arrays.asList(320, 240, 1), probe(save(cut)));
    }

    @Test
    public void grayscaleFilterLeavesNoColour() throws Exception {
        String source = video("colour.mp4", 320, 240, 1);
        Activity caller = caller();
        FilterActivity.Companion.start(caller, source);
        FilterActivity filter = open(FilterActivity.class, caller);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) filter.findViewById(R.id.recycler_filter)).getAdapter();
        // The filter list is expected to hold 14 entries. Position 12 is clicked through the
        // adapter's listener, as a tap would, before saving.
        assertEquals(14, list.getItemCount());
        list.getOnItemClickListener().onItemClick(list, filter.findViewById(R.id.recycler_filter), 12);
        String out = save(filter);
        // Decodes the first frame of the output as raw rgb24 to stdout: three bytes a pixel, so
        // 320 × 240 × 3 = 230400 bytes.
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-i", out, "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = frame.getInputStream().readAllBytes();
        assertEquals(320 * 240 * 3, rgb.length);
        int spread = 0;
        // spread is the largest gap between a pixel's highest and lowest channel across the frame.
        // A grey pixel has equal channels and a gap of 0, and the whole frame must stay under 12.
        for (int i = 0; i < rgb.length; i += 3) {
            int r = rgb[i] & 0xff, g = rgb[i + 1] & 0xff, b = rgb[i + 2] & 0xff;
            spread = Math.max(spread, Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)));
        }
        assertTrue("colour left: " + spread, spread < 12);
    }
}
