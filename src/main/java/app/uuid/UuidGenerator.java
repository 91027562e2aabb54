/*
 * Produces a random version 4 UUID string from 16 bytes filled by SecureRandomProvider.
 */
package app.uuid;

import app.random.SecureRandomProvider;
import kotlin.uuid.Uuid;

public abstract class UuidGenerator {
   public static final String randomUuid() {
      byte[] bytes = new byte[16];
      SecureRandomProvider.INSTANCE.nextBytes(bytes);
      // Version 4 and IETF variant bits.
      bytes[6] = (byte)(bytes[6] & 15 | 64);
      // Keeps the low six bits and forces the top two to 10, so 0xFF becomes 0xBF.
      bytes[8] = (byte)(bytes[8] & 63 | 128);
      // Offsets 0 and 8 are passed to kotlin.uuid.a_2.b to get the two longs, and Uuid.toString
      // gives the hyphenated 36-character hex form.
      return Uuid.Companion.fromLongs(kotlin.uuid.a_2.b(0, bytes), kotlin.uuid.a_2.b(8, bytes)).toString();
   }
}
