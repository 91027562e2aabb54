/*
 * Callback that accepts one object and returns nothing.
 */
package app.callbacks2;

public interface Sink {
    void accept(Object arg1);
}
