/*
 * Hands out the shared SubscriptionScheduleChangeInfoSerializer singleton on each serializer()
 * call.
 */
package app.api.serializers2;

import serialization.KSerializer;

public final class ProfileSerializerHolder {
    public final KSerializer serializer() {
        return SubscriptionScheduleChangeInfoSerializer.INSTANCE;
    }
}
