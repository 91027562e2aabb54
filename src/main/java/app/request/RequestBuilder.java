/*
 * Chainable request builder whose build call produces a TextValue.
 */
package app.request;

public interface RequestBuilder {
    TextValue build();

    RequestBuilder setLimit(Integer limit);

    void reset();

    RequestBuilder addParam(String name, String value);

    RequestBuilder copy();
}
