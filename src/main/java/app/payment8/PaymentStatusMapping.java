/*
 * Maps PaymentResultCode ordinals to switch case numbers: Authorised gives 1, RedirectShopper
 * gives 2, and any other code gives 0. A NoSuchFieldError on either constant just leaves that slot
 * at 0.
 */
package app.payment8;

import app.payment.PaymentResultCode;

public abstract class PaymentStatusMapping {
   public static final int[] $SwitchMap$app$payment$PaymentResultCode;

   static {
      int[] map = new int[PaymentResultCode.values().length];
      try {
         map[PaymentResultCode.Authorised.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[PaymentResultCode.RedirectShopper.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$payment$PaymentResultCode = map;
   }
}
