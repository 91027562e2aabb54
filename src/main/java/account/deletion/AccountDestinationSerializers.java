/*
 * Hands out the shared SubscriptionStatusSerializer instance from its only method.
 */
package account.deletion;

public final class AccountDestinationSerializers {
    public final on.a_2 serializer() {
        return SubscriptionStatusSerializer.INSTANCE;
    }
}
