/*
 * Holds two CacheStore instances, stored as first and second in constructor argument order.
 */
package app.toggle;

public final class SubscriptionCache {
    public final CacheStore first;
    public final CacheStore second;

    public SubscriptionCache(CacheStore cacheStore, CacheStore cacheStore2) {
        this.first = cacheStore;
        this.second = cacheStore2;
    }
}
