/*
 * Reports whether a debugger is attached, as a security check with a fixed identifier, message and
 * severity. Each public override puts its receiver, plus the Context for shouldWarn, into an array
 * and calls dispatch with a key pair. dispatch then sends the call to one of four branches. The
 * detection itself is done by the injected DebuggerAttachedSecurityChecker. The static counter and
 * shadowCounter are shared by every instance, are rewritten on each call, and some branches choose
 * their path by the parity of those values.
 */
package com.adyen.threeds2.internal.security;

import util.BitMixer;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.DebuggerAttachedSecurityChecker;

final class DebuggerAttachedCheck extends SecurityCheck {
    /**
     * Every assignment takes a Java remainder of 128, so counter stays between -127 and 127.
     */
    private static int counter;
    private static int shadowCounter = 1;
    private final DebuggerAttachedSecurityChecker checker;

    // Routes a call to its implementation; the key pair selects the branch.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        // The bitwise expression reduces to first + second for every bit pattern, and hash cancels
        // out, so the sum picks the branch. A sum of 1 goes to idOf, 2 to severityOf, 3 to the
        // debugger check, and any other sum to messageOf. For example, -1873183986 + 1873183987 =
        // 1.
        int i3 = ~second;
        int i4 = ~first;
        int i5 = ~hash;
        int i6 = (~(i4 | second) | ~(i5 | i4)) * 983
                + ((~(i3 | i5) | i4) * -983 + ((first | i3) * 983 + (second * 984 + first * -1965)));
        if (i6 != 1) {
            if (i6 != 2) {
                if (i6 != 3) {
                    return messageOf(args);
                }
                DebuggerAttachedCheck check = (DebuggerAttachedCheck) args[0];
                Context context = (Context) args[1];
                int i7 = shadowCounter + 106;
                counter = (~i7 + (i7 << 1)) % 128;
                // This branch reads args[1], so it must be reached through shouldWarn, whose array
                // carries the Context; the boolean is boxed here and unboxed by the caller.
                boolean debuggerAttached = check.checker.isDebuggerAttached(context);
                int i8 = counter;
                int i9 = i8 | 0x67;
                shadowCounter = BitMixer.differenceMod(i9 << 1, ~-(~(i8 & 0x67) & i9), 1, 128);
                return debuggerAttached;
            }
            return severityOf(args);
        }
        return idOf(args);
    }

    private static Object severityOf(Object[] args) {
        DebuggerAttachedCheck check = (DebuggerAttachedCheck) args[0];
        int shadow1 = shadowCounter;
        int i = shadow1 & 0x45;
        int i1 = -(-(shadow1 ^ 0x45 | i));
        int i2 = (i & i1) + (i1 | i);
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            Warning.Severity retValue = Warning.Severity.LOW;
            throw null;
        }
        // The even-parity path reports MEDIUM severity.
        return Warning.Severity.MEDIUM;
    }

    public DebuggerAttachedCheck(DebuggerAttachedSecurityChecker checker) {
        this.checker = checker;
    }

    private static Object idOf(Object[] args) {
        DebuggerAttachedCheck check = (DebuggerAttachedCheck) args[0];
        int i = counter;
        int i1 = (i ^ 0x31) + ((i & 0x31) << 1);
        shadowCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return "WkhKZEVBQE55VnRKQQ";
    }

    private static Object messageOf(Object[] args) {
        DebuggerAttachedCheck check = (DebuggerAttachedCheck) args[0];
        int shadow1 = shadowCounter;
        int i = ((shadow1 ^ 0x33 | shadow1 & 0x33) << 1)
                - (~shadow1 & 0x33 | shadow1 & ~0x33);
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return "T0daMmMybC1jQkJwTkhkUFBFRndEdzg2TGoxekd3TWdNWEFETnd4WkJFNXpEZ0BlVVlTRmdzTEYzY01SbGNtVDJFUmUzdGJUVlVXZnlOVVhsQjNYMmw1UlQ0RElB";
    }

    @Override
    public final String getObfuscatedId() {
        // The keys sum to 1 and select idOf; identityHashCode is passed but does not affect the
        // choice.
        return (String) dispatch(new Object[]{this}, -1873183986, 1873183987, System.identityHashCode(this));
    }

    @Override
    public final String getObfuscatedMessage() {
        // The keys sum to 0, which matches no numbered case, so the call falls through to
        // messageOf.
        return (String) dispatch(new Object[]{this}, -720318327, 720318327, System.identityHashCode(this));
    }

    @Override
    public final Warning.Severity getSeverity() {
        // The keys sum to 2 and select severityOf.
        return (Warning.Severity) dispatch(new Object[]{this}, -127373240, 127373242,
                System.identityHashCode(this));
    }

    @Override
    public final boolean shouldWarn(Context context) {
        // The keys sum to 3 and select the branch that calls isDebuggerAttached with the Context
        // in args[1].
        return (Boolean) dispatch(new Object[]{this, context}, 505777121, -505777118,
                System.identityHashCode(this));
    }
}
