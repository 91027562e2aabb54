/*
 * A hash key pairing an object, compared by identity rather than equals, with an int index.
 */
package app.cyrotra;

public final class IdentityIndexKey {
    public final int index;
    public final Object reference;

    public IdentityIndexKey(Object reference, int index) {
        this.reference = reference;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof IdentityIndexKey) {
            IdentityIndexKey identityIndexKey = (IdentityIndexKey) obj;
            if (this.reference == identityIndexKey.reference && this.index == identityIndexKey.index) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Multiplies the identity hash by 65535 and adds index; for example, identity hash 2 with
        // index 3 gives 131073. Overflow wraps silently.
        return this.index + (System.identityHashCode(this.reference) * 65535);
    }
}
