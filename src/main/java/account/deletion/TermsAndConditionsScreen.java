/*
 * Defines the terms and conditions account link as one shared instance with route account_terms
 * and the terms translation key as its description. Any two TermsAndConditionsScreen objects
 * compare equal, and hashCode and toString return constants.
 */
package account.deletion;

import app.translations.StringResource;

public final class TermsAndConditionsScreen extends AccountLinkScreen {
    /**
     * The arguments follow AccountLinkScreen's order: route, label, description, subtitle.
     */
    public static final TermsAndConditionsScreen SCREEN = new TermsAndConditionsScreen("account_terms", 2131231072,
            StringResource.mobile_account_section_termsconditions.getId(), 2131951964);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TermsAndConditionsScreen;
    }

    @Override
    public final int hashCode() {
        return -1525338863;
    }

    @Override
    public final String toString() {
        return "TermsAndConditionsScreen";
    }

    public TermsAndConditionsScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        super(route, labelRes, contentDescription, subtitleRes);
    }
}
