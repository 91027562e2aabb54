/*
 * Payment component for three e-banking method types, built from an owner, a delegate and a
 * WelrenexComponentState. It reports those types as supported, turns input into a ComponentResult
 * through the superclass, and creates its payment method as a MolpayPaymentMethod.
 */
package app.welrenex;

import androidx.annotation.NonNull;
import androidx.lifecycle.Z_2;

import app.base.ComponentInput;
import app.base.PaymentMethodComponent;
import app.core.Logger;
import app.core.PaymentMethodDelegate;
import app.core.ComponentResult;
import app.core.InputData;

import com.adyen.checkout.components.model.payments.request.IssuerListPaymentMethod;
import com.adyen.checkout.components.model.payments.request.MolpayPaymentMethod;

public final class WelrenexEbankingComponent extends PaymentMethodComponent {
    public static final Logger LOGGER = new Logger(WelrenexEbankingComponent.class);
    /**
     * getSupportedCodes returns this array itself, so a caller that writes into it changes it for
     * every instance.
     */
    public static final String[] PAYMENT_METHOD_TYPES = {"welrenex_ebanking_TH", "welrenex_ebanking_fpx_MY", "welrenex_ebanking_VN"};

    public WelrenexEbankingComponent(@NonNull Z_2 owner, @NonNull PaymentMethodDelegate delegate, @NonNull WelrenexComponentState componentState) {
        super(owner, delegate, componentState);
    }

    @Override
    public final String[] getSupportedCodes() {
        return PAYMENT_METHOD_TYPES;
    }

    @Override
    public final ComponentResult createPaymentDetails(InputData inputData) {
        // The cast requires inputData to be a ComponentInput, and any other InputData throws
        // ClassCastException.
        return super.createComponentResult((ComponentInput) inputData);
    }

    @Override
    public final IssuerListPaymentMethod createPaymentMethod() {
        return new MolpayPaymentMethod();
    }
}
