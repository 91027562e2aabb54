/*
 * Defines the contact us account link as one shared instance with route account_contact_us and the
 * contact translation key as description. Equality depends on type alone, and hashCode and
 * toString return constants.
 */
package account.deletion;

import app.translations.StringResource;

public final class ContactUsScreen extends AccountLinkScreen {
    /**
     * The arguments follow AccountLinkScreen's order: route, label, description, subtitle.
     */
    public static final ContactUsScreen SCREEN = new ContactUsScreen("account_contact_us", 2131230972,
            StringResource.mobile_account_section_contactus.getId(), 2131951945);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ContactUsScreen;
    }

    @Override
    public final int hashCode() {
        return -1723318419;
    }

    @Override
    public final String toString() {
        return "ContactUsScreen";
    }

    public ContactUsScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        super(route, labelRes, contentDescription, subtitleRes);
    }
}
