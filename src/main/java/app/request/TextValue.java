/*
 * Single-method interface that exposes a value as its text string.
 */
package app.request;

public interface TextValue {
    String getText();
}
