// Stand-in for the Umeng analytics SDK, which is not rebuilt here: it records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    /**
     * Ignores the mode, unlike Umeng's SDK, which switches between automatic and manual page
     * tracking.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
