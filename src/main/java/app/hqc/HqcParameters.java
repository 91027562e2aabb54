/*
 * Defines named HQC parameter sets. HQC128, HQC192 and HQC256 are created once, in that order,
 * when the class initializes, and the name string is the only state an instance stores.
 */
package app.hqc;

import app.crypto.CryptoParameters;

public final class HqcParameters implements CryptoParameters {
   public static final HqcParameters HQC128;
   public static final HqcParameters HQC192;
   public static final HqcParameters HQC256;
   public final String name;

   static {
      HqcParameters hqc128 = new HqcParameters("hqc-128", 384);
      HQC128 = hqc128;
      HqcParameters hqc192 = new HqcParameters("hqc-192", 640);
      HQC192 = hqc192;
      HqcParameters hqc256 = new HqcParameters("hqc-256", 640);
      HQC256 = hqc256;
   }

   public HqcParameters(String name, int w) {
      this.name = name;
      Math.ceil(w / 128);
   }

}
