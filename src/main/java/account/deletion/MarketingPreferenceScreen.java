/*
 * Defines the marketing preference destination as a serializable singleton. It uses route
 * "account_marketing_preferences", the marketing preference section translation key for its title,
 * and resource ids stored by AccountDestination. Any MarketingPreferenceScreen equals any other
 * and shares one constant hash.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import app.translations.StringResource;

@Serializable
public final class MarketingPreferenceScreen extends AccountDestination {
    public static final MarketingPreferenceScreen INSTANCE = new MarketingPreferenceScreen(NavigatorDestination.MarketingPreferenceDestination.INSTANCE,
            "account_marketing_preferences", 2131231020, 2131951950,
            StringResource.mobile_account_marketing_pref_section.getId());
    /**
     * Built lazily under the name "MarketingPreferenceScreen". PUBLICATION mode may run the
     * initializer more than once under contention, but only the first result is kept and returned.
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("MarketingPreferenceScreen", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the type is checked, never the route or ids.
        if (!(o instanceof MarketingPreferenceScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 457517192;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "MarketingPreferenceScreen";
    }

    public MarketingPreferenceScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
