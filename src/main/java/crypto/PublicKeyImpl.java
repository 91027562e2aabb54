/*
 * Wraps public key info as a java.security.PublicKey that reports X.509 format. The algorithm name
 * comes from the info's algorithm identifier. equals and hashCode both use the bytes g_2.h derives
 * from the info's c member, which keeps them consistent, while getEncoded re-encodes the whole
 * info through H_2.e.
 */
package crypto;

import D8.g_2;

import Vn.d_2;

import app.common.H_2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class PublicKeyImpl implements PublicKey, Key {
    public transient d_2 publicKeyInfo;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PublicKeyImpl)) {
            return false;
        }
        PublicKeyImpl publicKeyImpl = (PublicKeyImpl) obj;
        return Arrays.equals(g_2.h(this.publicKeyInfo.c), g_2.h(publicKeyImpl.publicKeyInfo.c));
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return Go.g_2.b(((Vn.b_2) this.publicKeyInfo.b).a);
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return H_2.e(this.publicKeyInfo).getEncoded();
        } catch (IOException unused) {
            // An encoding failure comes back as null instead of an exception.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return g_2.B(g_2.h(this.publicKeyInfo.c));
    }
}
