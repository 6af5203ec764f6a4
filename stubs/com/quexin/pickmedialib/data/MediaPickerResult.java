// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib.data;

import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final int requestCode;
    private final ArrayList<MediaModel> mediaList;

    public MediaPickerResult(int requestCode, ArrayList<MediaModel> mediaList) {
        this.requestCode = requestCode;
        this.mediaList = mediaList;
    }

    /** False when the pick was cancelled or had too few or too many items. */
    public boolean isPicked() {
        return !mediaList.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The path of the first item picked. */
    public String getFirst() {
        return mediaList.get(0).getPath();
    }

    public ArrayList<MediaModel> getMediaList() {
        return mediaList;
    }
}
