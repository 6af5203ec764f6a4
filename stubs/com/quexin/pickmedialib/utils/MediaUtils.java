// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quexin.pickmedialib.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MediaUtils {
    /** Videos a page of loadVideos holds. */
    public static final int PAGE_SIZE = 20;
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm", "ts", "flv");

    /** Milliseconds as mm:ss (hh:mm:ss from an hour on). */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The label, then the time from start to end. */
    public static String formatDuration(String label, long end, long start) {
        return label + formatTime(end - start);
    }

    public static boolean deleteFile(Context context, String path) {
        return com.quexin.pickmedialib.util.MediaUtils.deleteFile(context, path);
    }

    public static void scanFile(Context context, String path) {
        com.quexin.pickmedialib.util.MediaUtils.refreshMedia(context, path);
    }

    /**
     * One page (from 0) of the videos under the shared Movies folder, newest first. The list is
     * made on a worker thread and handed over on the main thread.
     */
    public static void loadVideos(Context context, int page, Function1<ArrayList<MediaModel>, Unit> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> videos = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videos);
            videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<MediaModel> items = new ArrayList<>();
            for (int i = page * PAGE_SIZE; i < Math.min(videos.size(), (page + 1) * PAGE_SIZE); i++) {
                items.add(MediaModel.of(videos.get(i).getPath()));
            }
            main.post(() -> callback.invoke(items));
        }).start();
    }

    private static void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (VIDEO_TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                videos.add(file);
            }
        }
    }
}
