/*
 * Callback that takes no arguments and produces an object when called.
 */
package app.callbacks2;

public interface Supplier {
    Object get();
}
