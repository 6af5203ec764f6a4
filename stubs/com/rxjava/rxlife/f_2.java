// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.util.concurrent.Callable;

/** Runs a request on a worker thread and hands its result to the observer on the main thread. */
public class f_2<T> {
    private final Callable<T> call;
    private final h_2 scope;

    public f_2(Callable<T> call, h_2 scope) {
        this.call = call;
        this.scope = scope;
    }

    public void a(f.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T value = call.call();
                main.post(() -> {
                    if (alive()) {
                        observer.d(value);
                        observer.onComplete();
                    }
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (alive()) {
                        observer.onError(e);
                    }
                });
            }
        }).start();
    }

    private boolean alive() {
        return scope.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
