/*
 * Stateless marker object that prints as NULL_VALUE.
 */
package app.util.collections;

public final class NullValueMarker {
    @Override
    public final String toString() {
        return "NULL_VALUE";
    }
}
