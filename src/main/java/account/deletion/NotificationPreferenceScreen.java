/*
 * Provides the notification preference destination as a serializable singleton with route
 * "account_notification". Its title comes from the notification preference section translation
 * key. AccountDestination keeps the navigator destination and the resource ids, while equality and
 * hashing here ignore all of them.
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
public final class NotificationPreferenceScreen extends AccountDestination {
    public static final NotificationPreferenceScreen INSTANCE = new NotificationPreferenceScreen(NavigatorDestination.NotificationPreferenceDestination.INSTANCE,
            "account_notification", 2131231027, 2131951952,
            StringResource.mobile_account_section_notificationPreference.getId());
    /**
     * Created once on first demand and cached, so every serializer() call after publication
     * returns the same serializer named "NotificationPreferenceScreen".
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("NotificationPreferenceScreen", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Anything of another type, including null, is unequal.
        if (!(o instanceof NotificationPreferenceScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -764753609;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "NotificationPreferenceScreen";
    }

    public NotificationPreferenceScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
