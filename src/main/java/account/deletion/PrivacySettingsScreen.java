/*
 * Defines the privacy settings entry as one AccountDestination tied to AccountPrivacyDestination,
 * with route account_privacy. Serialization goes through a lazily built ObjectSerializer for
 * INSTANCE, so decoding yields the shared instance rather than a new object. Equality depends on
 * type alone, with a constant hash.
 */
package account.deletion;

import kotlinx.serialization.KSerializer;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import app.translations.StringResource;

@kotlinx.serialization.Serializable
public final class PrivacySettingsScreen extends AccountDestination {
    public static final PrivacySettingsScreen INSTANCE = new PrivacySettingsScreen(NavigatorDestination.AccountPrivacyDestination.INSTANCE,
            "account_privacy", 2131231047, 2131951958, StringResource.mobile_account_section_privacysettings.getId());
    /**
     * The lambda reads INSTANCE only when the lazy is first evaluated, which is after static
     * initialisation has assigned it.
     */
    public static final Object serializerLazy2 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("PrivacySettingsScreen", INSTANCE));

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PrivacySettingsScreen;
    }

    @Override
    public final int hashCode() {
        return -18778446;
    }

    /**
     * Cast is unchecked; it holds only while ScreenSerializerFactory(0) produces an KSerializer.
     */
    public final KSerializer serializer() {
        // The first call builds the serializer, and later calls return the same object.
        return (KSerializer) ((Lazy) serializerLazy2).getValue();
    }

    @Override
    public final String toString() {
        return "PrivacySettingsScreen";
    }

    public PrivacySettingsScreen(NavigatorDestination destination, String route, int labelRes, int subtitleRes, String contentDescription) {
        super(destination, route, labelRes, subtitleRes, contentDescription);
    }
}
