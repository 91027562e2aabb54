/*
 * Focus listener shared by the three card inputs that shows or clears one field's error. Gaining
 * focus clears the error so the field can be edited without it. Losing focus reads that field's
 * result from the component's latest CardFormValidity and shows its localized message when the
 * result is not ActiveStatus. With no output yet, or with a valid result, the existing error is
 * left as it is.
 */
package app.payments.checkout;

import android.content.Context;
import android.view.View;

import app.trace.UiSupportKt;
import app.validation.ActiveStatus;
import app.validation.DiscountResult;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    // 0: security code, 1: expiry date, otherwise card number.
    public final int fieldIndex;
    public final CardFormView owner;

    public FocusChangeHandler(CardFormView owner, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        UiSupportKt result = null;
        int i = this.fieldIndex;
        CardFormView owner = this.owner;
        switch (i) {
            case 0:
                int focus = CardFormView.focusIndex;
                CardFormValidity validity = (CardFormValidity) ((CardComponent) owner.getComponent()).outputData;
                // Output stays null until the component has produced its first validity, and then
                // there is nothing to check.
                if (validity != null) {
                    result = validity.cvcField.result;
                }
                if (hasFocus) {
                    owner.cvcLayout.setError(null);
                    return;
                } else if (result != null && !(result instanceof ActiveStatus)) {
                    // A result that is not ActiveStatus is read as a DiscountResult holding a
                    // string resource id, resolved in the owner's localized context.
                    int errorRes = ((DiscountResult) result).errorRes;
                    Context context = owner.localizedContext;
                    owner.cvcLayout.setError(context.getString(errorRes));
                    return;
                } else {
                    return;
                }
            case 1:
                int focus2 = CardFormView.focusIndex;
                CardFormValidity validity2 = (CardFormValidity) ((CardComponent) owner.getComponent()).outputData;
                if (validity2 != null) {
                    result = validity2.expiryDateField.result;
                }
                if (hasFocus) {
                    owner.expiryLayout.setError(null);
                    return;
                } else if (result != null && !(result instanceof ActiveStatus)) {
                    int errorRes2 = ((DiscountResult) result).errorRes;
                    Context context2 = owner.localizedContext;
                    owner.expiryLayout.setError(context2.getString(errorRes2));
                    return;
                } else {
                    return;
                }
            default:
                // The card number follows the same rule in updateCardNumberFocus, which also hides
                // or shows the brand logo.
                CardFormView.updateCardNumberFocus(owner, hasFocus);
                return;
        }
    }
}
