// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib;

import java.util.concurrent.atomic.AtomicInteger;

public class FileNameUtils {
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** A new file name: the time, then a counter, so that two names made at once differ. */
    public static String newName() {
        return FileUtils.createFileName() + "_" + COUNT.incrementAndGet();
    }
}
