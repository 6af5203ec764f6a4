// Replacement for the LitePal database library, which is not served: only what the app calls.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    /** Keeps the application context that the database is opened with. */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
