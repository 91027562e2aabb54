/*
 * Warns when the device is reported rooted, delegating detection to an injected
 * DeviceRootedSecurityChecker, and supplies the check's fixed id, message and HIGH severity. The
 * public overrides call dispatch, whose key sum picks the branch. The static counter and
 * shadowCounter are shared by every instance and change on every call, and some branches choose
 * their path by the parity of those values.
 */
package com.adyen.threeds2.internal.security;

import util.BitMixer;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.DeviceRootedSecurityChecker;

final class RootedCheck extends SecurityCheck {
    private static int shadowCounter = 1;
    private static int counter;
    private final DeviceRootedSecurityChecker checker;

    public RootedCheck(DeviceRootedSecurityChecker checker) {
        this.checker = checker;
    }

    private static Object severityOf(Object[] args) {
        RootedCheck check = (RootedCheck) args[0];
        int counter1 = counter;
        int i = counter1 & 0x31;
        int i1 = -(-(counter1 ^ 0x31 | i));
        shadowCounter = ((i & i1) + (i1 | i)) % 128;
        // The severity is fixed at HIGH; the surrounding counter updates do not affect it.
        Warning.Severity retValue = Warning.Severity.HIGH;
        int counter2 = counter;
        int i2 = counter2 & ~0xf | ~counter2 & 0xf;
        int i3 = (counter2 & 0xf) << 1;
        int i4 = (i2 & i3) + (i3 | i2);
        shadowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return retValue;
    }

    private static Object messageOf(Object[] args) {
        RootedCheck check = (RootedCheck) args[0];
        int counter1 = counter;
        // The result is stored in shadowCounter and then used to compute counter, so messageOf
        // advances both statics.
        int i = (-2 - ~(((counter1 | 0x3c) << 1) - (counter1 ^ 0x3c))) % 128;
        shadowCounter = i;
        int i1 = (i ^ 5) + ((i & 5) << 1);
        counter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return "TEhwRU5qVUNhM3BoSmpOMkVFNEFSbHdJYmh0VUBlQkloRmxGbkhSTUNReE1mWTI1eUtUTjhDMzk2";
    }

    // Routes a call to its implementation; the key pair selects the branch.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        // The expression equals first + second for every input, and hash cancels out. A sum of 1
        // goes to messageOf, 2 returns the id string, 3 runs the root check, and any other sum
        // goes to severityOf, as with getSeverity's keys, which sum to 0.
        int i3 = ~second;
        int i4 = ~(i3 | first | hash);
        int i5 = ~(first | (i3 | ~hash)) * 476 + (i4 * 952 + ((~(~first | second) | i4) * -476 + (second * -475 + first * 477)));
        if (i5 != 1) {
            if (i5 != 2) {
                if (i5 != 3) {
                    return severityOf(args);
                }
                RootedCheck check = (RootedCheck) args[0];
                Context context = (Context) args[1];
                int i6 = shadowCounter;
                int i7 = i6 & 9;
                int i8 = i6 ^ 9 | i7;
                counter = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                // The checker's answer is returned unchanged, so true from isRooted means a
                // warning is due.
                boolean rooted = check.checker.isRooted(context);
                int counter1 = counter;
                int i9 = counter1 & 0x2b;
                int i10 = -(-(counter1 | 0x2b));
                shadowCounter = ((i9 & i10) + (i10 | i9)) % 128;
                return rooted;
            }
            RootedCheck check = (RootedCheck) args[0];
            int i6 = shadowCounter;
            // This is the id branch; both counters are advanced before the fixed string is
            // returned.
            int i7 = BitMixer.differenceMod(i6 ^ 0x7b, ~-(-((i6 & 0x7b) << 1)), 1, 128);
            counter = i7;
            shadowCounter = (-2 - ~(((i7 | 0x34) << 1) - (i7 ^ 0x34))) % 128;
            return "S1FrTlZ3QGVsNDlaZw";
        }
        return messageOf(args);
    }

    @Override
    public final String getObfuscatedId() {
        // The keys sum to 2 and select the inline id branch.
        return (String) dispatch(new Object[]{this}, -655463214, 655463216, System.identityHashCode(this));
    }

    @Override
    public final String getObfuscatedMessage() {
        // The keys sum to 1 and select messageOf.
        return (String) dispatch(new Object[]{this}, 82141140, -82141139, System.identityHashCode(this));
    }

    @Override
    public final Warning.Severity getSeverity() {
        // The keys sum to 0, which matches no numbered case, so the call falls through to
        // severityOf.
        return (Warning.Severity) dispatch(new Object[]{this}, -381866871, 381866871,
                System.identityHashCode(this));
    }

    @Override
    public final boolean shouldWarn(Context context) {
        // The keys sum to 3 and select the branch that passes args[1] to isRooted.
        return (Boolean) dispatch(new Object[]{this, context}, 1144134089, -1144134086,
                System.identityHashCode(this));
    }
}
