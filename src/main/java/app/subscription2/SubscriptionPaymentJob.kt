/*
 * Starts a subscription payment for a bag and then follows its outcome. run builds the payment
 * from the bag's id, amount due and currency plus the view model's country code, and pushes a
 * PaymentConfig to both creation callback events. It then launches CreatePaymentLambda and
 * collects the helper's payment events through PaymentStateHandler. run therefore suspends until
 * that event flow completes.
 */
package app.subscription2

import app.bag.BagViewState
import app.payment4.Payment
import app.payment5.CreatePaymentLambda
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import kotlin.coroutines.coroutineContext

class SubscriptionPaymentJob(private val presenter: SubscriptionViewModel, private val bag: SubscriptionBag, private val info: ActivityLauncher, private val items: PaymentSubItems, private val bagId: String, private val taxRegion: TaxRegion) {
    suspend fun run() {
        val session = presenter.getCountryCode()
        val bagId_inner = bag.bagInfo.bagId
        val centAmount = bag.amountDue.centAmount
        // Falls back to the first line item's currency when there is no taxed gross total; an
        // empty line item list then throws.
        val currencyCode = bag.bagInfo.taxedPrice?.totalGross?.currencyCode ?: bag.bagInfo.lineItems[0].totalPrice.currencyCode
        val countryCode = session.code()
        val payment = Payment(bagId_inner, centAmount, currencyCode, countryCode)
        val paymentHelper = presenter.resourceProvider
        // A coupon id is sent only when the promo has succeeded; a null isPromoSuccess counts as
        // no.
        val couponId = if ((presenter.state.value as BagViewState).isPromoSuccess == true) bag.bagInfo.lineItems[0].discount?.couponId else null
        // The Google Pay flag defaults to false and goes straight into CreatePaymentLambda.
        val googlePayFlag = presenter.couponDataSource.getFlag(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_SUBSCRIPTIONS, false)
        val callbacks = paymentHelper.paymentCallbacks
        val paymentCreationCallback = callbacks.paymentCreationCallback
        val paymentConfig = PaymentConfig(bagId_inner, payment.countryCode, true, null, couponId, items)
        val isInfoEvent = paymentCreationCallback.infoEvent
        isInfoEvent.setConfig(paymentConfig)
        val isDebugEvent = paymentCreationCallback.debugEvent
        isDebugEvent.setConfig(paymentConfig)
        val a1 = CreatePaymentLambda(
            paymentHelper,
            info,
            payment,
            "YOUR_ADYEN_CLIENT_KEY",
            googlePayFlag
        )
        // The scope shares the caller's context and Job, so payment creation runs as a child of
        // the running coroutine and is cancelled with it.
        val scope = CoroutineScope(coroutineContext)
        scope.launch(block = a1)
        // The payment states are handled until the flow ends
        val paymentState = paymentHelper.paymentEvents.flow
        val coll = PaymentStateHandler(
            presenter = presenter,
            bag = bag,
            info = info,
            bagId = bagId,
            taxRegion = taxRegion,
            session = session
        )
        paymentState.collect(coll)
    }
}
