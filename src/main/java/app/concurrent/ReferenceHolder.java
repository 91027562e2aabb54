/*
 * An AtomicReference subclass that also carries a plain, non-atomic referent field.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder extends AtomicReference {

    public Object referent;
}
