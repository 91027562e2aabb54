/*
 * Splits a Kyber private key encoding into five byte fields by offset. It uses polyBytes = 384·k
 * for the variant's k, and it rejects any k other than 2, 3 or 4 before slicing.
 */
package app.crypto.kyber;

import bytes.ProcessLifecycle;

import buffers.CoinsBuffer;
import buffers.NoiseBuffer;

import util.BitMixer;

import keys.KyberKeyBase;

public final class KyberPrivateKey extends KyberKeyBase {
    public final byte[] secret;
    public final byte[] publicKeyPart;
    public final byte[] hashOfPublicKey;
    public final byte[] randomness;
    public final byte[] implicitRejectionSeed;

    public KyberPrivateKey(KyberVariant variant, byte[] bytes) {
        super(variant, true);
        int k = variant.k;
        if (k != 2 && k != 3 && k != 4) {
            throw new IllegalArgumentException(BitMixer.formatRange(k, "K: ", " is not supported for Crystals Kyber"));
        }
        int polyBytes = k * 384;
        int end = polyBytes + 32;
        new NoiseBuffer(128);
        new NoiseBuffer(256);
        new CoinsBuffer(256);
        new CoinsBuffer(512);
        // the encoding is split into consecutive fields by byte offset
        secret = ProcessLifecycle.copyRange(bytes, 0, polyBytes);
        // end + polyBytes - 32 equals 2·polyBytes, so for k = 3 the secret spans 0–1152 and this
        // part spans 1152–2304.
        publicKeyPart = ProcessLifecycle.copyRange(bytes, polyBytes, end + polyBytes - 32);
        int doublePoly = polyBytes + polyBytes;
        int seedEnd = doublePoly + 32;
        hashOfPublicKey = ProcessLifecycle.copyRange(bytes, doublePoly, seedEnd);
        int randomnessEnd = doublePoly + 64;
        randomness = ProcessLifecycle.copyRange(bytes, seedEnd, randomnessEnd);
        // For k = 3 the last three fields span 2304–2336, 2336–2368 and 2368–2400, so the encoding
        // is 768·k + 96 bytes in all.
        implicitRejectionSeed = ProcessLifecycle.copyRange(bytes, randomnessEnd, doublePoly + 96);
    }
}
