/*
 * Holds a Kyber public key as key material plus a 32-byte hash, either split from one encoding
 * whose last 32 bytes are the hash or given as two arrays.
 */
package app.crypto.kyber;

import bytes.ProcessLifecycle;

import keys.KyberKeyBase;

public final class KyberPublicKey extends KyberKeyBase {
    public final byte[] keyMaterial;
    public final byte[] hash;

    public KyberPublicKey(KyberVariant variant, byte[] bytes) {
        super(variant, false);
        // For a 1184-byte input, keyMaterial is bytes 0–1152 and hash is bytes 1152–1184.
        keyMaterial = ProcessLifecycle.copyRange(bytes, 0, bytes.length - 32);
        hash = ProcessLifecycle.copyRange(bytes, bytes.length - 32, bytes.length);
    }

    public KyberPublicKey(KyberVariant variant, byte[] keyBytes, byte[] hashBytes) {
        super(variant, false);
        keyMaterial = ProcessLifecycle.copyAll(keyBytes);
        hash = ProcessLifecycle.copyAll(hashBytes);
    }
}
