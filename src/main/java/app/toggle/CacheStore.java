/*
 * Toggle store with a boxed Boolean read, a primitive boolean write, and a clear.
 */
package app.toggle;

public interface CacheStore {
    Boolean getEnabled();

    void clear();

    void setEnabled(boolean value);
}
