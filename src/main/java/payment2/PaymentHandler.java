/*
 * Contract with three operations: reset, configure from a PaymentConfig, and submit a
 * PaymentResult.
 */
package payment2;

import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig;

public interface PaymentHandler {
    void reset();

    void configure(PaymentConfig config);


    Object submit(PaymentResult result);
}
