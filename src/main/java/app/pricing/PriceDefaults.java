/*
 * Provides the Price serializer and a fallback Price with zero amounts, currency "USD" and empty
 * text fields.
 */
package app.pricing;

import com.valranor.android.shared.common.domain.model.Price;

import kotlinx.serialization.KSerializer;

public final class PriceDefaults {

    public final KSerializer serializer() {
        return PriceSerializer.INSTANCE;
    }

    public static Price defaultPrice() {
        return new Price(0, "USD", 0, "", "");
    }
}
