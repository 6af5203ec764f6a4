// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib.util;

import android.content.Context;

public class MediaStoreUtils {
    /** Makes a video written under the shared folders visible to the gallery. */
    public static void saveVideo(Context context, String path) {
        MediaUtils.refreshMedia(context, path);
    }
}
