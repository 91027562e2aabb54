/*
 * Returns the single SubscriptionPlanSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class SubscriptionPlanCompanion {

    public final KSerializer serializer() {
        return SubscriptionPlanSerializer.INSTANCE;
    }
}
