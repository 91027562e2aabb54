/*
 * Holds seven Z.j0_2 state cells, each created through Z.b_2.l. screenState starts as
 * ScreenState.INITIAL and every other cell starts as null.
 */
package dispatch;

import Z.j0_2;

public final class ViewStateHolder {
    public final j0_2 screenState = Z.b_2.l(ScreenState.INITIAL);
    public final j0_2 loadingState = Z.b_2.l(null);
    public final j0_2 selectedShop = Z.b_2.l(null);
    public final j0_2 selectedAddress = Z.b_2.l(null);
    public final j0_2 selectedPayment = Z.b_2.l(null);
    public final j0_2 pendingOrder = Z.b_2.l(null);
    public final j0_2 lastError = Z.b_2.l(null);
}
