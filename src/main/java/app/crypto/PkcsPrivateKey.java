/*
 * Private key wrapper whose identity is its key bytes. equals and hashCode both work on
 * keyInfo.keyData through ProcessLifecycle, the algorithm name comes from the identifier in
 * keyInfo.parameters, and the encoding is built from keyInfo together with parameters. Both fields
 * are transient and must be set before any method runs, because every method dereferences keyInfo.
 */
package app.crypto;

import lifecycle.ProcessLifecycle;

import json.JsonSerializerFactory;

import keys.DiscountResult;
import keys.LoginUiStatus;

import app.common.TelemetryLogger;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import model.SubscriptionViewModel;

public final class PkcsPrivateKey implements PrivateKey, Key {
    public transient DiscountResult keyInfo;
    public transient SubscriptionViewModel parameters;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PkcsPrivateKey) {
            return Arrays.equals(ProcessLifecycle.copyBytes(this.keyInfo.keyData), ProcessLifecycle.copyBytes(((PkcsPrivateKey) o).keyInfo.keyData));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return JsonSerializerFactory.algorithmName(((LoginUiStatus) this.keyInfo.parameters).identifier);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // Returns null instead of throwing when encoding fails with an IOException, which the
            // Key.getEncoded contract allows for keys that have no encoding.
            return TelemetryLogger.createPrivateKeyInfo(this.keyInfo, this.parameters).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return ProcessLifecycle.hashBytes(ProcessLifecycle.copyBytes(this.keyInfo.keyData));
    }
}
