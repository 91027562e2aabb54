/*
 * Warns when the device's Android API level is below a minimum, asking an injected
 * OsSupportedSecurityChecker, and supplies the check's fixed id, message and HIGH severity. Every
 * public override goes through dispatch with a key pair whose sum chooses the branch. The static
 * counter and shadowCounter are shared by all instances and updated on each call, and some steps
 * branch on their parity.
 */
package com.adyen.threeds2.internal.security;

import util.BitMixer;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.OsSupportedSecurityChecker;

final class OsSupportedCheck extends SecurityCheck {
    private static int counter;
    private static int shadowCounter = 1;
    private final OsSupportedSecurityChecker checker;

    // Routes a call to its implementation; the key pair selects the branch.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int i3 = ~first;
        // The expression equals first + second for all inputs and ignores hash. A sum of 1 runs
        // shouldWarnOf, 2 runs messageOf, 3 runs severityOf, and any other sum returns the id
        // string inline.
        int i4 = (~(first | ~second) | ~(second | hash)) * 302
                + (~(i3 | second | hash) * -604 + ((~(~hash | i3 | second) | ~(first | second | hash)) * -302 + (second * -301 + first * 303)));
        if (i4 != 1) {
            if (i4 != 2) {
                if (i4 != 3) {
                    OsSupportedCheck check = (OsSupportedCheck) args[0];
                    int counter1 = counter;
                    int i5 = counter1 & 0x1d;
                    shadowCounter = BitMixer.differenceMod(i5, ~-(-(counter1 ^ 0x1d | i5)), 1, 128);
                    return "QWd3cVB3QFVWc2FDZw";
                }
                return severityOf(args);
            }
            return messageOf(args);
        }
        return shouldWarnOf(args);
    }

    private static Object messageOf(Object[] args) {
        OsSupportedCheck check = (OsSupportedCheck) args[0];
        int counter1 = counter;
        // counter feeds shadowCounter here, then shadowCounter feeds counter in the next step, so
        // the two statics are updated alternately.
        int i = (counter1 & 0x2a) + (counter1 | 0x2a) - 1;
        int i1 = i % 128;
        shadowCounter = i1;
        if (i % 2 == 0) {
            int i2 = 18 / 0;
        }
        int i2 = (i1 & ~0x25 | ~i1 & 0x25) - ~((i1 & 0x25) << 1) - 1;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 62 / 0;
        }
        return "VGtJaUZnWUVFRFJyWnlWRWFGaGtDaUo5TEVvUkNVUmFJMFI2UjFvRUtRSXdhMjlkUWlacWFRMU5AR2lwSE5rbFhNRnNaUjFFc0RYZ3JXUUlMU1RoaVlDczBBeTBKWnpSclhTSkRIaDh0TFZRZURHbGo";
    }

    public OsSupportedCheck(OsSupportedSecurityChecker checker) {
        this.checker = checker;
    }

    private static Object shouldWarnOf(Object[] args) {
        OsSupportedCheck check = (OsSupportedCheck) args[0];
        Context context = (Context) args[1];
        int shadow1 = shadowCounter;
        int i = (shadow1 ^ 8) + ((shadow1 & 8) << 1);
        int i1 = ~i + (i << 1);
        counter = i1 % 128;
        // The parity of i1 picks the threshold passed to the checker. On the even path it is 16,
        // so when isApiLevelGreaterOrEqualTo(16) returns false the method returns TRUE.
        if (i1 % 2 != 0 ? !check.checker.isApiLevelGreaterOrEqualTo(112)
                : !check.checker.isApiLevelGreaterOrEqualTo(16)) {
            int shadow2 = shadowCounter;
            int i2 = (shadow2 ^ 0x78) + ((shadow2 & 0x78) << 1) - 1;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 21 / 0;
                return Boolean.TRUE;
            }
            return Boolean.TRUE;
        }
        // The supported case: the counters are updated and FALSE means no warning is due.
        int shadow2 = shadowCounter;
        int i2 = shadow2 & 0x27;
        int i3 = (shadow2 | 0x27) & ~i2;
        int i4 = i2 << 1;
        counter = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
        return Boolean.FALSE;
    }

    private static Object severityOf(Object[] args) {
        OsSupportedCheck check = (OsSupportedCheck) args[0];
        int shadow1 = shadowCounter;
        counter = ((shadow1 ^ 0x14) + ((shadow1 & 0x14) << 1) - 1) % 128;
        // The severity is fixed at HIGH regardless of the counter values computed around it.
        Warning.Severity retValue = Warning.Severity.HIGH;
        int counter1 = counter;
        int i = counter1 & 0x63;
        int i1 = counter1 ^ 0x63 | i;
        int i2 = (i & i1) + (i1 | i);
        shadowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return retValue;
    }

    @Override
    public final String getObfuscatedId() {
        return (String) dispatch(new Object[]{this}, 375994462, -375994462, System.identityHashCode(this));
    }

    @Override
    public final String getObfuscatedMessage() {
        // The keys sum to 2 and select messageOf.
        return (String) dispatch(new Object[]{this}, 377336479, -377336477, System.identityHashCode(this));
    }

    @Override
    public final Warning.Severity getSeverity() {
        // The keys sum to 3 and select severityOf.
        return (Warning.Severity) dispatch(new Object[]{this}, 1973722755, -1973722752,
                System.identityHashCode(this));
    }

    @Override
    public final boolean shouldWarn(Context context) {
        // The keys sum to 1 and select shouldWarnOf, which reads the Context from args[1].
        return (Boolean) dispatch(new Object[]{this, context}, 1694985862, -1694985861,
                System.identityHashCode(this));
    }
}
