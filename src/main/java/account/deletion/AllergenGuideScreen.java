/*
 * Defines the allergen guide account link as one shared instance with route account_allergen_guide
 * and the allergens translation key as its description. equals treats any two AllergenGuideScreen
 * objects as equal, and hashCode and toString return constants.
 */
package account.deletion;

import app.translations.StringResource;

public final class AllergenGuideScreen extends AccountLinkScreen {
    /**
     * The arguments follow AccountLinkScreen's order: route, label, description, subtitle.
     */
    public static final AllergenGuideScreen SCREEN = new AllergenGuideScreen("account_allergen_guide", 2131230930,
            StringResource.mobile_account_section_allergens.getId(), 2131951942);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AllergenGuideScreen;
    }

    @Override
    public final int hashCode() {
        return 1031480233;
    }

    @Override
    public final String toString() {
        return "AllergenGuideScreen";
    }

    public AllergenGuideScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        super(route, labelRes, contentDescription, subtitleRes);
    }
}
