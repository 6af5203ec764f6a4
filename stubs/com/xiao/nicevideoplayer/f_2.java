// Replacement for the NiceVideoPlayer library, which is not served: plays through Android's VideoView.
package com.xiao.nicevideoplayer;

/** Keeps the player that plays now, so that it can be released. */
public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /** Releases the current player. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    void c(NiceVideoPlayer player) {
        if (current != player) {
            b();
        }
        current = player;
    }
}
