package app.payment5

import app.market.MarketConfigRepository
import app.payment.PaymentRepository
import app.payment4.Payment

/**
 * The merchant account Google Pay charges for a payment: the shop's where the bag names one (the
 * v2 bag's storeMerchAcc), else the market's (MarketConfiguration.paymentAccountDetails; the v3
 * bag and the subscription payments name none).
 */
class PaymentAccountResolver(private val repository: PaymentRepository, private val marketConfig: MarketConfigRepository) {

    /**
     * The market configuration is fetched only when storeMerchAcc is null, so a payment charged to
     * the shop makes no configuration call.
     */
    suspend fun resolvePaymentAccount(payment: Payment, isPriceChangeValid: Boolean): String =
        payment.storeMerchAcc ?: marketConfig.fetchConfiguration().paymentAccountDetails.adyenMerchantAccount
}
