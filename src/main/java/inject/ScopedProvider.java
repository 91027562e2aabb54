/*
 * Caches the result of initializer the first time get runs and returns that cached value
 * afterwards. The initializer is called only while value is the UNINITIALIZED sentinel.
 */
package inject;

public final class ScopedProvider implements Tl.a_2 {
    /**
     * A private sentinel object is used instead of null, so a computed null can still be cached
     * and returned.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile pc.c_2 initializer;
    public volatile Object value;

    @Override
    public Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        // Double-checked locking: the initializer runs once and is then released.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.initializer.get();
                    Object obj3 = this.value;
                    // A reentrant call on the same thread could already have stored a value. A
                    // different nested result is rejected, while an identical one is accepted.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.value = obj;
                    // Clearing the initializer lets it, and anything it references, be
                    // garbage-collected once value is set.
                    this.initializer = null;
                }
            }
        }
        return obj;
    }
}
