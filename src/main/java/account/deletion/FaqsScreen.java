/*
 * Defines the FAQs account link as one shared instance with route account_faqs and the FAQs
 * translation key as description. Any two FaqsScreen objects are equal, and hashCode and toString
 * return fixed values.
 */
package account.deletion;

import app.translations.StringResource;

public final class FaqsScreen extends AccountLinkScreen {
    /**
     * The description comes third, before subtitleRes, as the base constructor expects.
     */
    public static final FaqsScreen SCREEN = new FaqsScreen("account_faqs", 2131230986,
            StringResource.mobile_account_section_faqs.getId(), 2131951946);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof FaqsScreen;
    }

    @Override
    public final int hashCode() {
        return 1515154054;
    }

    @Override
    public final String toString() {
        return "FaqsScreen";
    }

    public FaqsScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        super(route, labelRes, contentDescription, subtitleRes);
    }
}
