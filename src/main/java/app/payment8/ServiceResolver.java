/*
 * Supplies one payment dependency per instance. invoke picks a type by label, then calls get with
 * that type's KClass and two nulls on the object that K1.L returns for the drop-in service
 * receiver. Nothing is cached here, so every invoke repeats the lookup.
 */
package app.payment8;

import analytics.event.CompositeAnalyticsListener;
import app.checkout.CheckoutConfig;
import app.device.DeviceInfo;
import app.flag.ToggleState;
import app.payment.PaymentDataRepository;
import app.payment5.BillingHistoryItem;
import app.payment5.ConfigRepository;
import app.payment5.FilterViewModel;
import app.payment5.GooglePayRepository;
import app.payment5.PaymentMethodRepository;
import app.payment5.PaymentSuccessHandler;

import com.google.android.gms.internal.measurement.K1;
import com.valranor.android.shared.payment.data.adyenservice.PaymentDropInService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ServiceResolver implements Function0 {
   /**
    * Fixed at construction, so a given instance always resolves the same type.
    */
   public final int label;
   public final PaymentDropInService receiver;

   public ServiceResolver(PaymentDropInService receiver, int label) {
      this.label = label;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke() {
      // Example: label 3 resolves GooglePayRepository, and label 9 resolves ToggleState.
      switch (label) {
         case 0:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(PaymentDataRepository.class), null, null);
         case 1:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);
         case 2:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(PaymentMethodRepository.class), null, null);
         case 3:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(GooglePayRepository.class), null, null);
         case 4:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
         case 5:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(BillingHistoryItem.class), null, null);
         case 6:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(PaymentSuccessHandler.class), null, null);
         case 7:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(FilterViewModel.class), null, null);
         case 8:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(CheckoutConfig.class), null, null);
         case 9:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(ToggleState.class), null, null);
         // Taken for any label outside 0 to 9, such as 10 or -1, all of which resolve
         // CompositeAnalyticsListener.
         default:
            return K1.L(receiver).get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsListener.class), null, null);
      }
   }
}
