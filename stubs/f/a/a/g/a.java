// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package f.a.a.g;

/** Receives one answer (d), then onComplete; or onError. */
public abstract class a<T> {
    public abstract void d(T value);

    public abstract void onError(Throwable throwable);

    public abstract void onComplete();
}
