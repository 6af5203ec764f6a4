// Replacement for the RxHttp/RxLife libraries, which are not served: only what the app calls.
package i.f.b;

/** Cache modes: network only, or the network first and the disk cache when it fails. */
public enum b {
    /**
     * RxHttp's CacheMode has more modes, such as ONLY_CACHE.
     */
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
