// Stand-in for Play Services Wallet's PaymentsClient (library not served). There is no Google Pay
// on this host: isReadyToPay answers false unless a test's own call to setReadyToPay says
// otherwise, and loadPaymentData fails, so nothing is ever paid through it.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean readyToPay;

    PaymentsClient(int environment) {
    }

    /** Whether this device answers ready to pay (not ready until a test's own call sets it). */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new IllegalStateException("Google Pay is not available"));
    }
}
