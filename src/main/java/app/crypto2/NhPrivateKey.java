/*
 * Private key that reports algorithm "NH" and format PKCS#8. Equality and hashing use a copy of
 * the short array in params, and encoding is delegated to TelemetryLogger.encodeKey with params
 * and keyInfo.
 */
package app.crypto2;

import app.bytes.ShortArrayValue;

import app.common.TelemetryLogger;

import app.encoding.SubscriptionViewModel;

import app.lifecycle.ProcessLifecycle;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class NhPrivateKey implements Key, PrivateKey {

    /**
     * Transient, so default Java serialization skips it.
     */
    public transient ShortArrayValue params;

    public transient SubscriptionViewModel keyInfo;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NhPrivateKey)) {
            return false;
        }
        NhPrivateKey nhPrivateKey = (NhPrivateKey) obj;
        return Arrays.equals(ProcessLifecycle.copyShorts(this.params.shorts), ProcessLifecycle.copyShorts(nhPrivateKey.params.shorts));
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return "NH";
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return TelemetryLogger.encodeKey(this.params, this.keyInfo).getEncoded();
        } catch (IOException unused) {
            // Returning null tells Key callers that no encoding is available.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        short[] shorts = ProcessLifecycle.copyShorts(this.params.shorts);
        if (shorts == null) {
            return 0;
        }
        int length = shorts.length;
        // Seeds with length + 1, then walks the shorts from last to first, multiplying by 257 and
        // XORing each low byte; for {1} the result is (2 × 257) ^ 1 = 515. Only low bytes count.
        int i = length + 1;
        while (--length >= 0) {
            i = (i * 257) ^ (shorts[length] & 255);
        }
        return i;
    }
}
