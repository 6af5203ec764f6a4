// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package i.f.i;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** A request: its URL (relative to ApiConfig.baseUrl, or absolute) and its params. */
public class p {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    protected final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected p(String url) {
        this.url = url;
    }

    /** A form POST. */
    public static p n(String url) {
        return new r(url);
    }

    /** The client every request is sent with. */
    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs requests and answers when debug is on. */
    public static void p(boolean debug, boolean segmentPrint) {
        // segmentPrint is ignored, unlike RxHttp, which splits long logs into pieces; here a long
        // answer goes to Log.d whole.
        p.debug = debug;
    }

    public p d(String key, Object value) {
        params.put(key, value);
        return this;
    }

    protected static OkHttpClient client() {
        return client;
    }

    protected static void log(String message) {
        if (debug) {
            Log.d("RxHttp", message);
        }
    }
}
