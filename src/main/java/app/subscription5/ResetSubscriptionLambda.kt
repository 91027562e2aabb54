/*
 * Clears the coupon-entered and promo-applied flags in the promo store, then hides the promo
 * section in the view model state.
 */
package app.subscription5

import kotlinx.coroutines.flow.update

class ResetSubscriptionLambda(val owner: ReactivationViewModel) {
    suspend inline fun invoke() {
        val promoFlags = owner.promoStore.flags
        promoFlags.couponEntered.set(false)
        promoFlags.promoApplied.set(false)
        owner.state.update { it.copy(isPromoVisible = false) }
    }
}
