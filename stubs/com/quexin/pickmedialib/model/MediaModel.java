// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib.model;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A picked or listed file: its path, name and, for a video or image, its size. */
public class MediaModel implements Parcelable {
    private final String path;
    private final String name;
    private final int width;
    private final int height;

    public MediaModel(String path, String name, int width, int height) {
        this.path = path;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** Reads the name and, where the file tells them, the width and height as shown (rotation applied). */
    public static MediaModel of(String path) {
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(rotation) || "270".equals(rotation)) {
                // turned a quarter, the stored height is shown across
                String stored = w;
                w = h;
                h = stored;
            }
            width = w == null ? 0 : Integer.parseInt(w);
            height = h == null ? 0 : Integer.parseInt(h);
        } catch (RuntimeException notAVideo) {
            // an image or audio file keeps 0 x 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        return new MediaModel(path, new File(path).getName(), width, height);
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(name);
        out.writeInt(width);
        out.writeInt(height);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
