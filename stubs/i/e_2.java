// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package i;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Global disk cache of answers, keyed by URL and params, leaving out the excluded params. */
public class e_2 {
    private static File cacheDir;
    private static long maxSize;
    private static i.f.b.b cacheMode = i.f.b.b.ONLY_NETWORK;
    private static final Set<String> excludedKeys = new HashSet<>();

    /** Sets the cache folder, its size limit in bytes and the mode every request uses. */
    public static void h(File dir, long maxSize, i.f.b.b mode) {
        cacheDir = dir;
        e_2.maxSize = maxSize;
        cacheMode = mode;
    }

    /** Params left out of the cache key, such as a time stamp. */
    public static void j(String... keys) {
        excludedKeys.addAll(Arrays.asList(keys));
    }

    public static boolean readsCacheOnFailure() {
        return cacheDir != null && cacheMode == i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE;
    }

    public static String cacheKey(String url, Map<String, Object> params) {
        Map<String, Object> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludedKeys);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((url + kept).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void write(String key, String body) throws IOException {
        if (cacheDir == null) {
            return;
        }
        cacheDir.mkdirs();
        Files.write(new File(cacheDir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        trim();
    }

    /** The cached answer, or null. */
    public static synchronized String read(String key) throws IOException {
        File file = cacheDir == null ? null : new File(cacheDir, key);
        return file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Drops the oldest answers while the folder is over its size limit. */
    private static void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Order is by write time, since read does not touch the file, whereas RxHttp's cache,
        // built on OkHttp's DiskLruCache, evicts the least recently used entry.
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // The newest file always stays, even when it alone is over maxSize, where a disk LRU cache
        // would drop it.
        for (int n = 0; total > maxSize && n < files.length - 1; n++) {
            total -= files[n].length();
            files[n].delete();
        }
    }
}
