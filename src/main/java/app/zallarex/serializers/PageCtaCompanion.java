/*
 * Returns the single PageCtaSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class PageCtaCompanion {

    public final KSerializer serializer() {
        return PageCtaSerializer.INSTANCE;
    }
}
