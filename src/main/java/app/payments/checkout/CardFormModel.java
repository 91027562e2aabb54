/*
 * Mutable holder for the card form's current input, filled by the view and passed to
 * CardComponent.updateState.
 */
package app.payments.checkout;

import app.cards.ApplyPromoContinuation;
import app.components.FormModel;

public final class CardFormModel implements FormModel {
    public String cardNumber;
    public ApplyPromoContinuation expiryDate;
    public String securityCode;
    public boolean storeCard;
}
