/*
 * Returns the single MoreInformationLinkSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class MoreInformationLinkCompanion {

    public final KSerializer serializer() {
        return MoreInformationLinkSerializer.INSTANCE;
    }
}
