// Stand-in for the ad SDK, which is not rebuilt here: it has no ad to show.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
