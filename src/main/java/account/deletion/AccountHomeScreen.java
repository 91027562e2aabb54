/*
 * Provides the account home destination as one serializable object. It links the account screen
 * navigator destination to route "account_home", its icon and title resource ids and the
 * navigation title translation key through the AccountDestination constructor. Any two
 * AccountHomeScreen values are equal and share one fixed hash code.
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
public final class AccountHomeScreen extends AccountDestination {
    public static final AccountHomeScreen INSTANCE = new AccountHomeScreen(NavigatorDestination.AccountScreenDestination.INSTANCE, "account_home",
            2131230928, 2131951921, StringResource.mobile_account_navigation_title.getId());
    /**
     * Created on the first serializer() call and then cached, so later callers receive the same
     * object serializer named "AccountHomeScreen".
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("AccountHomeScreen", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountHomeScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2002917293;
    }

    public final KSerializer serializer() {
        // Reading the lazy value triggers creation only once it has not yet been published.
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "AccountHomeScreen";
    }

    public AccountHomeScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
