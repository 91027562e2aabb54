/*
 * serializer() returns the single LoyaltyStarsSerializer instance on every call.
 */
package app.serial;

public final class Companion {
    public on.a_2 serializer() {
        return LoyaltyStarsSerializer.INSTANCE;
    }
}
