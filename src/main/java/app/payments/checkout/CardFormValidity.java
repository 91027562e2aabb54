/*
 * Holds the validation result of each card form field and tells whether the card number, expiry
 * and security code are all valid.
 */
package app.payments.checkout;

import app.components.SubscriptionStateMachine;
import app.trace.UiSupportKt;
import app.validation.ActiveStatus;
import app.validation.ComposableFunctionsKt;

public final class CardFormValidity implements SubscriptionStateMachine {
    public final ComposableFunctionsKt cardNumberField;
    public final ComposableFunctionsKt expiryDateField;
    public final ComposableFunctionsKt cvcField;
    public final boolean isStored;

    public CardFormValidity(ComposableFunctionsKt cardNumberField, ComposableFunctionsKt expiryDateField, ComposableFunctionsKt cvcField, boolean isStored) {
        this.cardNumberField = cardNumberField;
        this.expiryDateField = expiryDateField;
        this.cvcField = cvcField;
        this.isStored = isStored;
    }

    /**
     * Checks the card number, then the expiry, then the security code, and returns false at the
     * first result that is not an ActiveStatus; isStored plays no part here.
     */
    public final boolean isAllValid() {
        UiSupportKt cardNumberResult = this.cardNumberField.result;
        // A null result throws NullPointerException here, before the type test. With a valid
        // number and an invalid expiry, it returns false without ever reading the security code
        // result.
        cardNumberResult.getClass();
        if (!(cardNumberResult instanceof ActiveStatus)) {
            return false;
        }
        UiSupportKt expiryResult = this.expiryDateField.result;
        expiryResult.getClass();
        if (!(expiryResult instanceof ActiveStatus)) {
            return false;
        }
        UiSupportKt cvcResult = this.cvcField.result;
        cvcResult.getClass();
        if (!(cvcResult instanceof ActiveStatus)) {
            return false;
        }
        return true;
    }
}
