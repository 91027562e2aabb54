/*
 * Predicate callback that tests one object and returns a boolean.
 */
package app.callbacks2;

public interface Filter {
    boolean test(Object arg1);
}
