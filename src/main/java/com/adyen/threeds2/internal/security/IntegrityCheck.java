/*
 * Decides whether the app runs in a compromised environment by calling an injected
 * IntegritySecurityChecker for root, debugger, emulator, malicious apps, installer source and an
 * optional signature, in that order. It also supplies the check's fixed id and message, and HIGH
 * from severityOf. The checks are nested, so the first failure ends the chain and later checker
 * methods are not called. The public overrides reach their implementation only through dispatch,
 * which picks a branch from the key pair. The static counter and shadowCounter are shared across
 * instances and rewritten on every call.
 */
package com.adyen.threeds2.internal.security;

import util.BitMixer;

import android.content.Context;

import com.adyen.threeds2.Warning;
import com.adyen.threeds2.internal.security.checker.IntegritySecurityChecker;

import java.util.Collection;

final class IntegrityCheck extends SecurityCheck {
    private static int counter;
    private static int shadowCounter = 1;
    private final IntegritySecurityChecker checker;
    /**
     * Passed unchanged to isMaliciousAppsInstalled; a true result from that call makes
     * shouldWarnOf return TRUE.
     */
    private final Collection<String> maliciousApps;
    /**
     * Passed unchanged to isInstalledFromTrustedAppStore; unlike the other checks, a false result
     * here is the failure that makes shouldWarnOf return TRUE.
     */
    private final Collection<String> trustedInstallers;
    /**
     * May be null, in which case signature verification is skipped rather than treated as a
     * failure.
     */
    private final String signature;

    // Routes a call to its implementation; the key pair selects the branch.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int i3 = ~second;
        int i4 = ~hash;
        int i5 = (~(first | second | hash) | ~(i3 | i4 | first)) * 318
                + ((~(i3 | hash) | ~(i4 | first | second)) * 318 + ((~(~first | hash) | i3) * -318 + (second * -317 + first * 319)));
        if (i5 != 1) {
            if (i5 != 2) {
                if (i5 != 3) {
                    return idOf(args);
                }
                return severityOf(args);
            }
            return shouldWarnOf(args);
        }
        IntegrityCheck check = (IntegrityCheck) args[0];
        int shadow1 = shadowCounter;
        int i6 = shadow1 & 0x49;
        int i7 = (shadow1 ^ 0x49 | i6) << 1;
        int i8 = -((shadow1 | 0x49) & ~i6);
        int i9 = ((i7 & i8) + (i8 | i7)) % 128;
        counter = i9;
        shadowCounter = BitMixer.sumMod(i9 ^ 2, (2 & i9) << 1, 1, 128);
        return "WVRsYlFoTldGSGxPSm5nN0Z4TTdRQjVsU0JNTU1CZHFOWFpCTndzT1pSa21FSFJhQm5CeGVXRkJJQUBOVkUtWW5vNFlCd3BWQkZQYmpOVUpqNFJJSFlzWTFNaEZSNGdSQ3RzQUh4SU1BQTdhd0FVQ3dRbERn";
    }

    private static Object shouldWarnOf(Object[] args) {
        IntegrityCheck check = (IntegrityCheck) args[0];
        Context context = (Context) args[1];
        int counter1 = counter;
        int i = counter1 & 0x41;
        // shadowCounter is refreshed before the checks start, and the blocks below read it again
        // between checker calls.
        shadowCounter = BitMixer.differenceMod((counter1 ^ 0x41 | i) << 1, ~-((counter1 | 0x41) & ~i), 1, 128);
        // Leaving this block early means a check failed and a warning is due.
        warn: {
            // Root is checked first, so on a rooted device no other checker method runs and
            // control leaves the warn block for the TRUE return.
            if (!check.checker.isRooted(context)) {
                int shadow1 = shadowCounter;
                int i1 = shadow1 & ~0x41 | ~shadow1 & 0x41;
                int i2 = (shadow1 & 0x41) << 1;
                counter = ((i1 & i2) + (i2 | i1)) % 128;
                if (!check.checker.isDebuggerAttached(context)) {
                    int shadow2 = shadowCounter;
                    int i3 = shadow2 & 0xb;
                    int i4 = (shadow2 | 0xb) & ~i3;
                    int i5 = i3 << 1;
                    int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
                    counter = i6 % 128;
                    if (i6 % 2 != 0) {
                        check.checker.isRunningInEmulator();
                        throw null;
                    }
                    // On the even-parity path, a true emulator result ends the chain and leads to
                    // a warning.
                    if (!check.checker.isRunningInEmulator()) {
                        int shadow3 = shadowCounter;
                        int i7 = shadow3 & 0x39;
                        counter = (i7 + (shadow3 ^ 0x39 | i7)) % 128;
                        if (!check.checker.isMaliciousAppsInstalled(context, check.maliciousApps)) {
                            int shadow4 = shadowCounter;
                            counter = ((shadow4 ^ 0x45) + ((shadow4 & 0x45) << 1)) % 128;
                            // This is the only check that must return true to continue; a false
                            // result leaves the warn block at its end and reaches the TRUE return.
                            if (check.checker.isInstalledFromTrustedAppStore(context,
                                    check.trustedInstallers)) {
                                int counter2 = counter;
                                int i8 = counter2 & ~0x39 | ~counter2 & 0x39;
                                int i9 = -(-((counter2 & 0x39) << 1));
                                int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                                int i11 = i10 % 128;
                                shadowCounter = i11;
                                // The signature is only verified when one is configured.
                                signatureCheck: {
                                    // In either parity branch, a null signature breaks out of
                                    // signatureCheck and goes to the FALSE return, so an unset
                                    // signature does not cause a warning.
                                    if (i10 % 2 == 0) {
                                        String signature1 = check.signature;
                                        int i12 = 78 / 0;
                                        if (signature1 == null) {
                                            break signatureCheck;
                                        }
                                    } else if (check.signature == null) {
                                        break signatureCheck;
                                    }
                                    int i12 = i11 & 0x39;
                                    int i13 = (i11 | 0x39) & ~i12;
                                    int i14 = i12 << 1;
                                    int i15 = (i13 ^ i14) + ((i13 & i14) << 1);
                                    counter = i15 % 128;
                                    // A signature rejected by isAppSignatureValid breaks out of
                                    // the warn block to the TRUE return; an accepted one continues
                                    // to the FALSE return.
                                    if (i15 % 2 != 0) {
                                        boolean appSignatureValid = check.checker.isAppSignatureValid(context,
                                                check.signature);
                                        int i16 = 65 / 0;
                                        if (!appSignatureValid) {
                                            break warn;
                                        }
                                    } else if (!check.checker.isAppSignatureValid(context,
                                            check.signature)) {
                                        break warn;
                                    }
                                }
                                // Reached only after every check has passed or the signature step
                                // was skipped, so FALSE here means no warning is due.
                                int counter3 = counter;
                                int i12 = (counter3 & 0x62) + (counter3 | 0x62);
                                int i13 = ~i12 + (i12 << 1);
                                shadowCounter = i13 % 128;
                                if (i13 % 2 == 0) {
                                    int i14 = 14 / 0;
                                    return Boolean.FALSE;
                                }
                                return Boolean.FALSE;
                            }
                        }
                    }
                }
            }
        }
        // Every failed check arrives here, either through break warn or by leaving the warn block
        // at its end, so TRUE means a warning is due.
        int shadow1 = shadowCounter;
        int i1 = shadow1 & ~0x75 | ~shadow1 & 0x75;
        int i2 = -(-((shadow1 & 0x75) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    /**
     * Stores each argument as given, with no null checks; only signature is tested for null later,
     * in shouldWarnOf.
     */
    public IntegrityCheck(
            String signature,
            Collection<String> trustedInstallers,
            Collection<String> maliciousApps,
            IntegritySecurityChecker checker) {
        this.signature = signature;
        this.trustedInstallers = trustedInstallers;
        this.maliciousApps = maliciousApps;
        this.checker = checker;
    }

    private static Object severityOf(Object[] args) {
        IntegrityCheck check = (IntegrityCheck) args[0];
        int counter1 = counter;
        int i = counter1 | 0x47;
        int i1 = i << 1;
        int i2 = -(~(counter1 & 0x47) & i);
        shadowCounter = ((i1 & i2) + (i2 | i1)) % 128;
        // The severity is fixed at HIGH; the counter arithmetic around it does not change the
        // returned value.
        Warning.Severity retValue = Warning.Severity.HIGH;
        int shadow1 = shadowCounter;
        int i3 = shadow1 & 0x4f;
        int i4 = shadow1 ^ 0x4f | i3;
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        counter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return retValue;
    }

    private static Object idOf(Object[] args) {
        IntegrityCheck check = (IntegrityCheck) args[0];
        int counter1 = counter;
        int i = counter1 ^ 0x53;
        int i1 = -(-((counter1 & 0x53) << 1));
        int i2 = (i ^ i1) + ((i & i1) << 1);
        shadowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 22 / 0;
        }
        // shadowCounter is overwritten with the counter value read on entry plus 39, replacing the
        // value stored above; for example, a counter of 10 leaves shadowCounter at 49.
        counter1 += 39;
        shadowCounter = counter1 % 128;
        return "Rmc1OVVnQFJWbE5ZQQ";
    }

    @Override
    public final String getObfuscatedId() {
        // The keys sum to 0, so the call falls through to idOf.
        return (String) dispatch(new Object[]{this}, 1702202032, -1702202032, System.identityHashCode(this));
    }

    @Override
    public final String getObfuscatedMessage() {
        // The keys sum to 1 and select the inline message branch.
        return (String) dispatch(new Object[]{this}, 749075186, -749075185, System.identityHashCode(this));
    }

    @Override
    public final Warning.Severity getSeverity() {
        // The keys sum to 3 and select severityOf.
        return (Warning.Severity) dispatch(new Object[]{this}, 153562884, -153562881, System.identityHashCode(this));
    }

    /**
     * The keys sum to 2 and select shouldWarnOf, which reads the Context from args[1].
     */
    @Override
    public final boolean shouldWarn(Context context) {
        return (Boolean) dispatch(new Object[]{this, context}, -1874346963, 1874346965, System.identityHashCode(this));
    }
}
