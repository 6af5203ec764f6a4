// Replacement for the media picker library, which is not served: only what the app calls.
package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** A file name from the current time, down to the millisecond. */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Size in bytes; 0 for a missing file. */
    public static long getFileSize(File file) {
        return file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
