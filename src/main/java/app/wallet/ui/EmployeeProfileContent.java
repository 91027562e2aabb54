/*
 * Renders the employee part of a profile: invoke takes a Composer and an int of change flags, and
 * shows an element only when the profile has employee info. variant picks the element: 0 draws
 * EmployeeInfoCard, any other value draws EmployeeInfoRow, both with label. Each outcome opens a
 * replaceable group under its own key, and that group is closed on both paths.
 */
package app.wallet.ui;

import com.valranor.android.shared.account.domain.model.Profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;

public final class EmployeeProfileContent implements Function2 {
    public final int variant;
    public final Profile profile;
    public final String label;

    public EmployeeProfileContent(Profile profile, String label, int variant) {
        this.variant = variant;
        this.profile = profile;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    // The first argument is true unless the low two flag bits equal 2, and the
                    // second is the lowest bit; flags 2 give (false, 0). When this returns false,
                    // nothing is drawn and skipToGroupEnd runs instead.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        Profile profile = this.profile;
                        // A null profile is treated like one without employee info and gets an
                        // empty group.
                        if ((profile != null ? profile.getEmployeeInfo() : null) == null) {
                            composer.startReplaceableGroup(-701151716);
                        } else {
                            composer.startReplaceableGroup(-701151715);
                            WalletScreensKt.EmployeeInfoCard(this.label, composer, 0);
                        }
                        // Runs on both branches, so each start call has a matching end.
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    // Same flag test as variant 0, but with the row element and its own pair of
                    // group keys.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        Profile profile = this.profile;
                        if ((profile != null ? profile.getEmployeeInfo() : null) == null) {
                            composer.startReplaceableGroup(1289660867);
                        } else {
                            composer.startReplaceableGroup(1289660868);
                            WalletScreensKt.EmployeeInfoRow(this.label, composer, 0);
                        }
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
