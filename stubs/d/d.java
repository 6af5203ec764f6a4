// Replacement for the video editing engine, which is not served: it hands the work to the
// ffmpeg program (Debian's ffmpeg package).
package d;

import java.util.ArrayList;
import java.util.List;

/** A source video and what to do to it: crop, keep a time range, apply filters. */
public class d {
    final String path;
    final List<String> filters = new ArrayList<>();
    int start = -1;
    int duration = -1;

    public d(String path) {
        this.path = path;
    }

    /** Crops to width x height from (x, y), in video pixels. */
    public d b(float width, float height, float x, float y) {
        filters.add(0, "crop=" + c.even(width) + ":" + c.even(height) + ":" + (int) x + ":" + (int) y);
        return this;
    }

    /** Keeps duration seconds from second start. */
    public d a(int start, int duration) {
        this.start = start;
        this.duration = duration;
        return this;
    }

    /** An ffmpeg video filter, applied after the crop. */
    public d addFilter(String filter) {
        filters.add(filter);
        return this;
    }
}
