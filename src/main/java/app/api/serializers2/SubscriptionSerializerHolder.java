/*
 * Returns the static SubscriptionSerializer instance on every serializer() call, so all callers
 * share that object.
 */
package app.api.serializers2;

import serialization.KSerializer;

import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionSerializer;

public final class SubscriptionSerializerHolder {
    public final KSerializer serializer() {
        return SubscriptionSerializer.instance;
    }
}
