/*
 * Fluent entry point: withValue returns an opener and start returns a RequestBuilder.
 */
package app.request;

public interface RequestOpener {
    RequestOpener withValue(TextValue value);

    RequestBuilder start();
}
