/*
 * Names three Kyber parameter sets with k values 2, 3 and 4. These are the only k values
 * KyberPrivateKey accepts, and it sizes its fields from k.
 */
package app.crypto.kyber;

import kem.KemParameters;

public final class KyberVariant implements KemParameters {
    public static final KyberVariant KYBER512 = new KyberVariant("kyber512", 2);
    public static final KyberVariant KYBER768 = new KyberVariant("kyber768", 3);
    public static final KyberVariant KYBER1024 = new KyberVariant("kyber1024", 4);
    public final String algorithmName;
    public final int k;

    public KyberVariant(String algorithmName, int k) {
        this.algorithmName = algorithmName;
        this.k = k;
    }
}
