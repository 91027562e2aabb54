/*
 * Callback that maps one object to another object as its result.
 */
package app.callbacks2;

public interface Mapper {
    Object apply(Object arg1);
}
