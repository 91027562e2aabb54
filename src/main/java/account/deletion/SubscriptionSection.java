/*
 * Defines the subscription section of the account menu as one shared instance with the
 * subscription translation key as title key and an empty, mutable entry list. Equality depends on
 * type alone, hashCode is a fixed constant, and toString returns the class name.
 */
package account.deletion;

import app.translations.StringResource;

import java.util.ArrayList;

public final class SubscriptionSection extends AccountSection {
    public static final SubscriptionSection SECTION = new SubscriptionSection(2131951963, StringResource.mobile_account_section_subscription.getId(), new ArrayList());

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SubscriptionSection;
    }

    @Override
    public final int hashCode() {
        return 1496693762;
    }

    @Override
    public final String toString() {
        return "SubscriptionSection";
    }

    public SubscriptionSection(int titleResId, String titleKey, ArrayList items) {
        super(titleResId, titleKey, items);
    }
}
