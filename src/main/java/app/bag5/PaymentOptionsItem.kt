/*
 * Passes a checkout bag's data to showBagTotals, showTermsAndConditions and then
 * showCheckoutButton, as a callable that takes an item, a composer and an int of flags. Each of
 * the four click handlers is read from the composer with L, rebuilt when i (or g) reports a change
 * or the read value is l_2.a, and written back with i0. The checkout button's state comes from the
 * constructor values, a feature flag and the bag's gross total.
 */
package app.bag5

import I.b_2
import Z.l_2
import Z.p_2
import app.order.OrderBag
import app.subscription.manage.DispatchingLambda
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag

/**
 * All inputs are fixed at construction, and every invoke reads them again.
 */
class PaymentOptionsItem(
    private val price: OrderBag,
    private val viewModel: CheckoutViewModel,
    private val onCancel: () -> Unit,
    private val isMealDealApplied: Boolean,
    private val isSolleLixApplied: Boolean,
    private val promoCode: String,
    private val showGooglePay: Boolean,
    private val isGuest: Boolean,
    private val showTerms: Boolean,
    private val buttonLabel: String,
    private val onPay: () -> Unit,
) : Function3<b_2, p_2, Int, Unit> {

    /**
     * The unchecked casts below turn each untyped value from L into (Any?) -> Unit; as for flags,
     * 16 gives (16 and 0x11) == 16, so O gets false as its second argument, while 17 gives 17 and
     * so true.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: b_2,
        composer: p_2,
        flags: Int,
    ) {
        // Skips the content when the composer reports that nothing has to be redrawn
        if (composer.O(flags and 1, (flags and 0x11) != 16)) {
            // Each handler is cached in the composer and only recreated when its inputs change
            val bagTotalsChanged = composer.i(viewModel)
            var bagTotalsHandler = composer.L()
            if (bagTotalsChanged || bagTotalsHandler === l_2.a) {
                bagTotalsHandler = EventLambda(viewModel, 5)
                composer.i0(bagTotalsHandler)
            }
            showBagTotals(price, bagTotalsHandler as (Any?) -> Unit, composer, 0)

            val termsChanged = composer.i(viewModel)
            var termsHandler = composer.L()
            if (termsChanged || termsHandler === l_2.a) {
                termsHandler = EventLambda(viewModel, 6)
                composer.i0(termsHandler)
            }
            showTermsAndConditions(0, composer, onCancel, termsHandler as (Any?) -> Unit)

            // Any one of a meal deal, isSolleLixApplied or a non-empty promo code blocks paying,
            // e.g. a one-letter promo code gives false even with both flags false.
            val isPayingAllowed = !isMealDealApplied && !isSolleLixApplied && promoCode.isEmpty()
            // Only exactly 0 cents counts as free; 1 cent does not.
            val isOrderFree = price.totalGross.centAmount == 0
            // The local val shadows the property, hence this. on the right; both the flag and the
            // constructor value must be true.
            val showGooglePay = viewModel.featureFlags.isEnabled(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_ONLINE_ORDER, false) && this.showGooglePay

            val checkoutChanged = composer.i(viewModel)
            var checkoutHandler = composer.L()
            if (checkoutChanged || checkoutHandler === l_2.a) {
                checkoutHandler = EventLambda(viewModel, 7)
                composer.i0(checkoutHandler)
            }

            // Uses or, not ||, so both i and g run on every pass even when i already returns true.
            val payChanged = composer.i(viewModel) or composer.g(onPay)
            var payHandler = composer.L()
            if (payChanged || payHandler === l_2.a) {
                // Takes both viewModel and onPay, which is why a change to either one rebuilds
                // this handler.
                payHandler = DispatchingLambda(16, viewModel, onPay)
                composer.i0(payHandler)
            }

            val isGuestEnabled = isGuest
            val shouldShowTerms = showTerms
            showCheckoutButton(
                isGuestEnabled, shouldShowTerms, isPayingAllowed, buttonLabel,
                isOrderFree, showGooglePay, checkoutHandler as (Any?) -> Unit, payHandler as (Any?) -> Unit,
                composer, 0
            )
        } else {
            composer.R()
        }
    }
}
