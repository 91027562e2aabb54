/*
 * Wraps private key info as a java.security.PrivateKey that reports PKCS#8 format. The algorithm
 * name is derived from the info's algorithm identifier. equals and hashCode both work on the
 * info's encoded bytes, while getEncoded builds an encoding from the info together with the
 * separate parameters field.
 */
package crypto;

import Go.g_2;

import Vn.c_2;

import app.common.E_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import zn.v_2;

public final class PrivateKeyImpl implements PrivateKey, Key {
    public transient c_2 privateKeyInfo;
    public transient v_2 parameters;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PrivateKeyImpl)) {
            return false;
        }
        // Only the privateKeyInfo encodings are compared, so parameters has no effect on equality.
        return Arrays.equals(this.privateKeyInfo.getEncoded(), ((PrivateKeyImpl) obj).privateKeyInfo.getEncoded());
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return g_2.b(((Vn.b_2) this.privateKeyInfo.b).a);
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return E_2.g(this.privateKeyInfo, this.parameters).getEncoded();
        } catch (IOException unused) {
            // An encoding failure comes back as null instead of an exception, which Key.getEncoded
            // permits.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return D8.g_2.B(this.privateKeyInfo.getEncoded());
    }
}
