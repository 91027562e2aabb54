/*
 * Defines the account-details destination as one serializable object. It pairs the account-details
 * navigator destination with route "account_details", an icon id, a title id and the
 * personal-details title translation key, all stored by AccountDestination. Equality and hashing
 * depend on the type alone. The kotlinx object serializer is built lazily and then reused.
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
public final class AccountDetailsScreen extends AccountDestination {
    public static final AccountDetailsScreen INSTANCE = new AccountDetailsScreen(NavigatorDestination.AccountDetailsDestination.INSTANCE, "account_details",
            2131231048, 2131951939, StringResource.mobile_account_personaldetails_title.getId());
    /**
     * PUBLICATION mode may run this initializer on several threads at once but keeps only the
     * first result. Every run wraps INSTANCE under the serial name "AccountDetailsScreen", so
     * whichever result is kept behaves the same.
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("AccountDetailsScreen", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Fields are never compared, so any AccountDetailsScreen counts as equal to this one.
        if (!(o instanceof AccountDetailsScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -186668506;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "AccountDetailsScreen";
    }

    public AccountDetailsScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
