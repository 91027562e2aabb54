package app.http;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * Transport configuration for OkHttp clients: timeouts, connection pool and static headers.
 *
 * Behavior
 * - Timeouts of 0 ms or less default to 10 s.
 * - Uses a small connection pool (5 idle connections, 5 s keep-alive).
 * - Offers a shutdown utility to drain outstanding calls and free resources.
 */
public final class HttpClientConfig {
    public final Map headers;
    public final long connectTimeoutMillis;
    public final long readTimeoutMillis;

    /**
     * @param connectTimeoutMillis Connect timeout in ms (defaults to 10000 when <= 0)
     * @param headers             Map of headers to attach to each request
     * @param readTimeoutMillis   Read/write timeout in ms (defaults to 10000 when <= 0)
     */
    public HttpClientConfig(long connectTimeoutMillis, HashMap headers, long readTimeoutMillis) {
        // Zero or negative means unset, so the timeout becomes 10000 ms; the default is fixed here
        // and is never left at 0.
        this.connectTimeoutMillis = connectTimeoutMillis > 0 ? connectTimeoutMillis : 10*1000;
        // A copy, so later changes to the caller's map do not change the headers sent.
        this.headers = new HashMap(headers);
        this.readTimeoutMillis = readTimeoutMillis > 0 ? readTimeoutMillis : 10*1000;
    }

    /**
     * Gracefully shuts down an OkHttp client by canceling queued/running calls,
     * shutting down the dispatcher executor, evicting pooled connections, and closing cache.
     */
    public static void shutdownClient(OkHttpClient client) {
        // Shutdown dispatcher to cancel all calls
        if (client.dispatcher() != null) {
            // Cancel runs before the executor shutdown so queued calls are cancelled rather than
            // started; shutdown itself does not interrupt running work.
            client.dispatcher().cancelAll();

            if (client.dispatcher().executorService() != null) {
                client.dispatcher().executorService().shutdown();
            }
        }

        // Evict all connections from the pool
        if (client.connectionPool() != null) {
            // Only idle connections are evicted; connections still in use by calls that are
            // finishing stay open until they are released.
            client.connectionPool().evictAll();
        }

        // Close cache if present
        if (client.cache() != null) {
            // Cache close failures are swallowed so shutdown always runs to completion.
            try {
                client.cache().close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Applies config (timeouts/pool) to an OkHttp builder. */
    public final void applyTo(OkHttpClient.Builder builder) {
        // Configure connection pool
        builder.connectionPool(new ConnectionPool(
                5, 5, java.util.concurrent.TimeUnit.SECONDS));

        // The constructor already turns values of 0 or less into 10000, so these guards only
        // matter if the fields are changed in some other way.
        if (connectTimeoutMillis > 0) {
            builder.connectTimeout(connectTimeoutMillis,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        if (readTimeoutMillis > 0) {
            builder.readTimeout(readTimeoutMillis,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
            // Write timeout uses the read timeout
            builder.writeTimeout(readTimeoutMillis,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // Configure retry policy
        builder.retryOnConnectionFailure(false);
    }

    /** Returns a new Headers.Builder pre‑populated with configured headers. */
    public final Headers.Builder buildHeaders() {
        var headersBuilder = new Headers.Builder();
        // The raw map is cast per entry; a key or value that is not a String throws
        // ClassCastException here.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            // Uses add, not set, so a name given more than once keeps every value.
            headersBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }
        return headersBuilder;
    }
}
