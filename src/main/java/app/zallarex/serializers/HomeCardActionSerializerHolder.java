/*
 * Returns HomeCardAction's serializer through getValue on its cached delegate, cast to
 * KSerializer.
 */
package app.zallarex.serializers;

import com.valranor.android.shared.zallarex.domain.model.HomeCardAction;

import kotlinx.serialization.KSerializer;

public final class HomeCardActionSerializerHolder {

    public final KSerializer serializer() {
        return (KSerializer) HomeCardAction.$cachedSerializer$delegate.getValue();
    }
}
