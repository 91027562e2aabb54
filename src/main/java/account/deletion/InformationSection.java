/*
 * Defines the account information section as one shared instance. It lists the account details,
 * order history, privacy settings, notification preference and marketing preference entries in
 * that order. Each is read from its class's INSTANCE field when this class is first initialised,
 * so the list holds whatever those fields contain at that moment. Equality depends on type, and
 * the hash code is a constant.
 */
package account.deletion;

import app.translations.StringResource;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class InformationSection extends AccountSection {
    public static final InformationSection SECTION = new InformationSection(2131951941, StringResource.mobile_account_section_account.getId(), CollectionsKt.arrayListOf(new ScreenInfo[]{AccountDetailsScreen.INSTANCE, OrderHistoryScreen.INSTANCE, PrivacySettingsScreen.INSTANCE, NotificationPreferenceScreen.INSTANCE, MarketingPreferenceScreen.INSTANCE}));

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof InformationSection;
    }

    @Override
    public final int hashCode() {
        return -318920737;
    }

    @Override
    public final String toString() {
        return "InformationSection";
    }

    public InformationSection(int titleResId, String titleKey, ArrayList items) {
        super(titleResId, titleKey, items);
    }
}
