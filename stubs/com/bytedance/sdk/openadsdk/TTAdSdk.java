// Stand-in for the ad SDK, which is not rebuilt here: it has no ad to show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Start-up always succeeds; every load then answers "no ad". */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Always calls success at once and ignores its arguments, whereas the SDK's start-up can end
     * in fail.
     */
    public static void init(Context context, String appId, Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
