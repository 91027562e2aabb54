/*
 * Opens a named legal page through a CheckoutFunction and then runs a follow-up callback, packaged
 * as a Function0. Variants 0 and 2 open "FAQs"; variant 1 and any other value open "Terms &
 * Conditions".
 */
package app.perks.ui;

import app.navigation4.CheckoutFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LegalLinkAction implements Function0 {
    public final int variant;
    public final CheckoutFunction checkoutFunction;
    public final Function0 callback;

    public LegalLinkAction(CheckoutFunction checkoutFunction, Function0 function0, int i) {
        this.variant = i;
        this.checkoutFunction = checkoutFunction;
        this.callback = function0;
    }

    @Override
    public final java.lang.Object invoke() {
        // openPage always runs before the callback, so if openPage throws, the callback is never
        // reached.
        switch (this.variant) {
            case 0:
                this.checkoutFunction.openPage("FAQs");
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.checkoutFunction.openPage("Terms & Conditions");
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.checkoutFunction.openPage("FAQs");
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.checkoutFunction.openPage("Terms & Conditions");
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
