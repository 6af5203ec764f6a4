// Replacement for the media picker library, which is not served: file helpers the app calls.
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {
    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
