package app.payment5

import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig

/**
 * The payment configuration of the bag being paid (bag, market, subscription or not), kept from
 * the start of a payment until the drop-in service has finished it.
 */
class ConfigRepository {
    /**
     * Null before setConfig and after clearConfig. Only one config is held, so a new payment
     * replaces the previous one.
     */
    private var config: PaymentConfig? = null

    fun getPaymentConfig(): PaymentConfig? = config

    fun setConfig(config: PaymentConfig) {
        this.config = config
    }

    fun clearConfig() {
        config = null
    }
}
