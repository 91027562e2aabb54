package app.cache;

/**
 * Mode for cache lookup behavior.
 */
public enum CacheMode {
    /**
     * Values are listed without per-constant behavior here; callers decide what each mode means.
     */
    USE_CACHE,

    SKIP_CACHE_LOOKUP,

    IGNORE_CACHE_EXPIRATION
}
