// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib;

import java.util.ArrayList;
import java.util.List;

/** The paths picked in this run; a removed file leaves the list. */
public class PickMediaHelper {
    private static final List<String> PICKED = new ArrayList<>();

    public static void add(String path) {
        PICKED.add(path);
    }

    public static void remove(String path) {
        PICKED.remove(path);
    }
}
