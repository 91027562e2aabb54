/*
 * Contract for a payment component. It builds output data from CashAppPayInputData, turns that
 * data into a request, and handles actions, results and errors for it. It also has reset and
 * several availability and readiness checks.
 */
package app.payment6;

import app.action.PaymentAction;
import app.common.CollectionUtils;
import app.core.ComponentBase;
import app.request.PaymentRequest;
import app.result.PaymentResult;

public interface PaymentComponent extends ComponentBase {
    void reset();

    boolean isAvailable();

    PaymentRequest createRequest(CashAppPayOutputData fetchedPaymentDetails);

    boolean isSupported();

    boolean isReady();

    CashAppPayOutputData buildPaymentDetails(CashAppPayInputData inputData);

    CollectionUtils createAction(PaymentAction action, CashAppPayOutputData paymentDetails);
    Object handleResult(CashAppPayOutputData paymentDetails, PaymentResult result, LoginUiStatus loginUiStatus);

    Object handleError(CashAppPayOutputData paymentDetails, DiscountResult discountResult);
}
