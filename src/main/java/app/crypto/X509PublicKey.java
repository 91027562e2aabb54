/*
 * Public key wrapper that follows the same pattern as PkcsPrivateKey. Equality and hash come from
 * keyInfo.keyData, the algorithm name from the identifier in keyInfo.parameters, and the encoding
 * from DividerKt.toKeyInfo applied to the single keyInfo field, which must be set first.
 */
package app.crypto;

import lifecycle.ProcessLifecycle;

import json.JsonSerializerFactory;

import keys.ActiveStatus;
import keys.LoginUiStatus;

import app.common.DividerKt;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey, Key {
    public transient ActiveStatus keyInfo;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof X509PublicKey) {
            // Only keyData is compared, so two keys with equal bytes but different parameters
            // count as equal; this agrees with hashCode.
            return Arrays.equals(ProcessLifecycle.copyBytes(this.keyInfo.keyData), ProcessLifecycle.copyBytes(((X509PublicKey) o).keyInfo.keyData));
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
            return DividerKt.toKeyInfo(this.keyInfo).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return ProcessLifecycle.hashBytes(ProcessLifecycle.copyBytes(this.keyInfo.keyData));
    }
}
