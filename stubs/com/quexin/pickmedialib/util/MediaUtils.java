// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtils {
    /** Tells the media store about a new or changed file. */
    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Drops the file's row from the media store, where the device has one. */
    public static void deleteMedia(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (SecurityException | IllegalArgumentException noMediaStore) {
            // nothing was registered
        }
    }

    public static boolean deleteFile(Context context, String path) {
        return new File(path).delete();
    }
}
