// Stand-in for the ad SDK, which is not rebuilt here: it has no ad to show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    /** Shows the ad over the activity; onClose runs when it is closed. */
    void showFullScreenVideoAd(Activity activity, Runnable onClose);
}
