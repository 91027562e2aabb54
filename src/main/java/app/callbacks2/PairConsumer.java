/*
 * Callback that accepts two objects and returns nothing.
 */
package app.callbacks2;

public interface PairConsumer {
    void accept(Object arg1, Object arg2);
}
