/*
 * Defines the billing history section as one shared instance whose only entry is
 * BillingHistoryScreen.INSTANCE. Its title key is null, so code that reads titleKey must handle
 * null here. Equality depends on type alone, and the hash code is a constant.
 */
package account.deletion;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class BillingHistorySection extends AccountSection {
    public static final BillingHistorySection SECTION = new BillingHistorySection(2131951944, null, CollectionsKt.arrayListOf(new ScreenInfo[]{BillingHistoryScreen.INSTANCE}));

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BillingHistorySection;
    }

    @Override
    public final int hashCode() {
        return -862269050;
    }

    @Override
    public final String toString() {
        return "BillingHistorySection";
    }

    public BillingHistorySection(int titleResId, String titleKey, ArrayList items) {
        super(titleResId, titleKey, items);
    }
}
