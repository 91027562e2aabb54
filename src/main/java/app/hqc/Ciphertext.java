/*
 * Ciphertext bound to an HqcParameters set, storing whatever ProcessLifecycle.copy returns for the
 * bytes given to its constructor.
 */
package app.hqc;

import app.crypto.BaseCiphertext;
import app.lifecycle.ProcessLifecycle;

public final class Ciphertext extends BaseCiphertext {
   public final byte[] bytes;

   public Ciphertext(HqcParameters params, byte[] bytes) {
      super(params);
      this.bytes = ProcessLifecycle.copy(bytes);
   }
}
