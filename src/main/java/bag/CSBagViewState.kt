/*
 * Holds the bag screen's state as one immutable value: the bag itself, market settings, a US price
 * change notice, promo code progress and result, GPay availability and progress, tax region and
 * merchant account.
 */
package bag

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

data class CSBagViewState(
    val bagState: E1_2<*>,
    val marketConfiguration: MarketConfiguration?,
    val showUSPriceChangeMessage: Boolean,
    val usPriceChangeMessage: String? = null,
    val usPriceChangeDate: String? = null,
    val isPromoApplying: Boolean,
    val isPromoSuccess: Boolean,
    val promoMsgType: Int,
    val promoText: String,
    val promoMsgCode: String,
    val isGPay: Boolean,
    val isGPayAvailable: Boolean,
    val allowedPaymentMethod: String? = null,
    val taxRegion: TaxRegion?,
    val isGpayPaymentProgress: Boolean,
    val merchantAccount: String,
)
