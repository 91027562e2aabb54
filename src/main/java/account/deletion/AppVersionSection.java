/*
 * Defines the version number section as one shared instance with an empty, mutable entry list and
 * the version number translation key as title key. Any two AppVersionSection objects compare equal
 * and share a constant hash, and toString gives "AppVersion", not the class name.
 */
package account.deletion;

import app.translations.StringResource;

import java.util.ArrayList;

public final class AppVersionSection extends AccountSection {
    public static final AppVersionSection SECTION = new AppVersionSection(2131951969, StringResource.mobile_account_version_number.getId(), new ArrayList());

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AppVersionSection;
    }

    @Override
    public final int hashCode() {
        return -576530115;
    }

    @Override
    public final String toString() {
        return "AppVersion";
    }

    public AppVersionSection(int titleResId, String titleKey, ArrayList items) {
        super(titleResId, titleKey, items);
    }
}
