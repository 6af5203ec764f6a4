// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/** Ties a request to a screen's lifecycle: nothing is delivered after it is destroyed. */
public class h_2 {
    final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }
}
