package app.http;

import java.net.URI;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * URL helpers built on OkHttp's {@link HttpUrl}.
 */
public abstract class UrlPaths {
    
    /** Appends one or more path segments to a URI path and drops empty segments. */
    public static URI appendPathSegment(URI baseUri, String segment) {
        // HttpUrl.get throws on a URI that is not http or https, so only web URIs are accepted.
        // The segment string may hold several slash-separated segments; each becomes its own
        // segment.
        var builder = HttpUrl.get(baseUri).newBuilder()
                .addPathSegments(segment);
        
        // Remove empty segments, e.g. those left by duplicate or trailing slashes
        List<String> segments = builder.build().pathSegments();
        var builder2 = builder.build().newBuilder();
        // Walks from the end so removing index i does not shift the indices still to be checked; a
        // forward loop would skip the segment after each removed one.
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).isEmpty()) {
                builder2.removePathSegment(i);
            }
        }
        
        return builder2.build().uri();
    }
}
