/*
 * Returns DetailSection's serializer through getValue on its cached delegate, cast to KSerializer.
 */
package app.zallarex.serializers;

import com.valranor.android.shared.zallarex.domain.model.DetailSection;

import kotlinx.serialization.KSerializer;

public final class DetailSectionCompanion {

    public final KSerializer serializer() {
        return (KSerializer) DetailSection.$cachedSerializer$delegate.getValue();
    }
}
