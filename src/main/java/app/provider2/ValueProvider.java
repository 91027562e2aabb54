/*
 * Supplies a value on demand through get, typed only as Object.
 */
package app.provider2;

public interface ValueProvider {
    Object get();
}
