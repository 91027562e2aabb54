package mapper

import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponCancelledSubscription
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponResponseDTO

/** A cancelled subscription's estimate with a coupon, its amounts in the answer's currency. */
fun AddCouponResponseDTO.toCancelledSubscription(): AddCouponCancelledSubscription =
    AddCouponCancelledSubscription(
        amountDue = Currency(currency = currencyCode, value = amountDue),
        couponId = couponId,
        currencyCode = currencyCode,
        discounts = discounts,
        newPlanAmount = Currency(currency = currencyCode, value = newPlanAmount),
        newPlanId = newPlanId,
        nextAmountDue = Currency(currency = currencyCode, value = nextAmountDue ?: 0),
        nextBillingDate = nextBillingDate,
        status = status,
        taxes = taxes,
        isSkipPayment = isSkipPayment,
    )
