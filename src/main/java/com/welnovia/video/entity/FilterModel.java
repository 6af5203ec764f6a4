/*
 * Describes a video filter by icon, title and filter type, and keeps a static list of fourteen
 * filter models that is filled once, on first request.
 */
package com.welnovia.video.entity;

import com.welnovia.video.App;
import com.marvhong.videoeffect.i.a;
import com.marvhong.videoeffect.i.b;

import java.util.ArrayList;

public class FilterModel {
    private final String title;
    private final int icon;

    private static final ArrayList<FilterModel> imageModel = new ArrayList<>();

    public static ArrayList<FilterModel> getVideoModel() {
        // The list is filled only while empty, so every later call returns that same list object.
        // Any changes a caller makes to it persist.
        if (videoModel.isEmpty()) {
            b[] types = {b.NONE, b.INVERT, b.SEPIA, b.BLACKANDWHITE, b.TEMPERATURE, b.OVERLAY, b.BARRELBLUR,
                    b.POSTERIZE, b.CONTRAST, b.GAMMA, b.HUE, b.CROSSPROCESS, b.GRAYSCALE, b.CGACOLORSPACE};
            for (b type : types) {
                // The first argument becomes icon, and the string looked up from the second
                // becomes title.
                FilterModel filterModel = new FilterModel(a.b(type), App.getInstance().getString(a.a(type)));
                filterModel.setType(type);
                videoModel.add(filterModel);
            }
        }
        return videoModel;
    }

    /**
     * Static fields initialize before any static method can run, so videoModel is non-null here
     * even though it is declared after getVideoModel.
     */
    private static final ArrayList<FilterModel> videoModel = new ArrayList<>();

    private static final ArrayList<FilterModel> albumModel = new ArrayList<>();

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Stays null until setType is called, which getVideoModel does right after construction.
     */
    private b type;

    public void setType(b type) {
        this.type = type;
    }

    public b getType() {
        return type;
    }
}
