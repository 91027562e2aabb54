/*
 * Single-method value source whose get() returns an untyped Object, so callers must cast the
 * result themselves.
 */
package app.supplier;

public interface Supplier {

    Object get();
}
