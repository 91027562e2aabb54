/*
 * Ciphertext bound to an HqcParameters set; the constructor leaves the bytes field null, and it
 * can be assigned afterward.
 */
package app.hqc;

import app.crypto.BaseCiphertext;

public final class MutableCiphertext extends BaseCiphertext {
   public byte[] bytes;

   public MutableCiphertext(HqcParameters params) {
      super(params);
   }
}
