/*
 * Callback that takes two objects and returns one combined object.
 */
package app.callbacks2;

public interface Combiner {
    Object apply(Object arg1, Object arg2);
}
