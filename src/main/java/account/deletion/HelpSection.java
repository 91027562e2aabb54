/*
 * Defines the help section as one shared instance. Its entries, in list order, are the allergen
 * guide, terms and conditions, privacy policy, FAQs and contact us links, because arrayListOf
 * keeps the array order. Each entry is read from its class's SCREEN field when this class is first
 * initialised. Equality depends on type alone, and the hash code is a constant.
 */
package account.deletion;

import app.translations.StringResource;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class HelpSection extends AccountSection {
    public static final HelpSection SECTION = new HelpSection(2131951947, StringResource.mobile_account_section_help.getId(), CollectionsKt.arrayListOf(new ScreenInfo[]{AllergenGuideScreen.SCREEN, TermsAndConditionsScreen.SCREEN, PrivacyPolicyScreen.SCREEN, FaqsScreen.SCREEN, ContactUsScreen.SCREEN}));

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof HelpSection;
    }

    @Override
    public final int hashCode() {
        return -698192034;
    }

    @Override
    public final String toString() {
        return "HelpSection";
    }

    public HelpSection(int titleResId, String titleKey, ArrayList items) {
        super(titleResId, titleKey, items);
    }
}
