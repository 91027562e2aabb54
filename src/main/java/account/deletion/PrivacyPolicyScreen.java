/*
 * Defines the privacy policy account link as one shared instance with route account_privacy and
 * the privacy translation key as description. Any two PrivacyPolicyScreen objects are equal, and
 * hashCode and toString return constants.
 */
package account.deletion;

import app.translations.StringResource;

public final class PrivacyPolicyScreen extends AccountLinkScreen {
    /**
     * The arguments follow AccountLinkScreen's order: route, label, description, subtitle.
     */
    public static final PrivacyPolicyScreen SCREEN = new PrivacyPolicyScreen("account_privacy", 2131231046,
            StringResource.mobile_account_section_privacy.getId(), 2131951957);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PrivacyPolicyScreen;
    }

    @Override
    public final int hashCode() {
        return -1841782551;
    }

    @Override
    public final String toString() {
        return "PrivacyPolicyScreen";
    }

    public PrivacyPolicyScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        super(route, labelRes, contentDescription, subtitleRes);
    }
}
