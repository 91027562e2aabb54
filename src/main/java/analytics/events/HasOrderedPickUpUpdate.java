/*
 * Immutable update value holding one flag for whether the user has ordered pick-up. Equality,
 * hashing and the text form all depend only on that flag, so two instances with the same flag are
 * interchangeable as map keys or set members.
 */
package analytics.events;

public final class HasOrderedPickUpUpdate extends UserUpdate {
    public final boolean hasOrderedPickUp;

    public HasOrderedPickUpUpdate(boolean hasOrderedPickUp) {
        this.hasOrderedPickUp = hasOrderedPickUp;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof HasOrderedPickUpUpdate)) {
            return false;
        }
        HasOrderedPickUpUpdate hasOrderedPickUpUpdate = (HasOrderedPickUpUpdate) obj;
        return this.hasOrderedPickUp == hasOrderedPickUpUpdate.hasOrderedPickUp;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.hasOrderedPickUp);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "UpdateHasOrderedPickUp(hasOrderedPickUp=" + this.hasOrderedPickUp + ")";
    }
}
