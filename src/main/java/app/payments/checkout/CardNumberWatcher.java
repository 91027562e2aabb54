/*
 * Text listener shared by the three card inputs. On each edit it copies the edited field into the
 * owner's model, pushes the model to the component and clears that field's error, so a stale
 * message does not linger while the user types.
 */
package app.payments.checkout;

import android.text.Editable;

import app.payment.ui.ApplyDiscountContinuation;

public final class CardNumberWatcher implements ApplyDiscountContinuation {
    // 0: security code, 1: expiry date, otherwise card number.
    public final int fieldIndex;
    public final CardFormView owner;

    public CardNumberWatcher(CardFormView owner, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        switch (this.fieldIndex) {
            case 0:
                CardFormView owner = this.owner;
                CardFormModel model = owner.state;
                model.securityCode = owner.cvcInput.getRawValue();
                ((CardComponent) owner.getComponent()).updateState(model);
                owner.cvcLayout.setError(null);
                return;
            case 1:
                CardFormView owner2 = this.owner;
                CardFormModel model2 = owner2.state;
                // Stores the date parsed by the input, not its text.
                model2.expiryDate = owner2.expiryDateInput.getDate();
                ((CardComponent) owner2.getComponent()).updateState(model2);
                owner2.expiryLayout.setError(null);
                return;
            default:
                // The card number goes through saveCardNumber, which also brings the brand logo
                // back.
                CardFormView.saveCardNumber(this.owner);
                return;
        }
    }
}
