package app.payment5

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.dropin.DropInPaymentHelper
import app.order.OrderBag
import app.payment4.Payment
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import featureflags.FeatureFlagStore
import launcher.ActivityLauncher

/**
 * Starts the drop-in for a bag: the bag's payment config is kept for the drop-in service, then the
 * drop-in opens with the bag's total (Google Pay offered behind its flag).
 */
class PaymentFlow(
    private val dropInHelper: DropInPaymentHelper,
    private val configRepository: ConfigRepository,
    private val featureFlags: FeatureFlagStore,
    private val clientKey: String,
) {

    suspend fun createPayment(activityLauncher: ComponentActivity?, order: OrderBag, dropInLauncher: ActivityResultLauncher<Intent>) {
        // Without an activity nothing happens: no config is stored and the drop-in does not open.
        val activity = activityLauncher ?: return
        val total = order.totalGross
        // The country follows from the currency alone: USD gives US, EUR gives FR, and any other
        // code gives GB.
        val countryCode = when (total.currencyCode) {
            "USD" -> "US"
            "EUR" -> "FR"
            else -> "GB"
        }
        // The config is stored before the drop-in starts so the drop-in service can read it. false
        // marks this as a bag payment, not a subscription.
        configRepository.setConfig(PaymentConfig(order.bagId, countryCode, false))
        // The helper is shared, so its launcher is replaced before each start; results go to the
        // launcher of the flow that started last.
        dropInHelper.dropInLauncher = dropInLauncher
        dropInHelper.startPayment(
            activity,
            Payment(order.bagId, total.centAmount, total.currencyCode, countryCode, storeMerchAcc = order.storeMerchAcc),
            clientKey,
            false,
            featureFlags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_ONLINE_ORDER, false),
        )
    }

    /**
     * A cancelled subscription's reactivation payment: the drop-in opens for the amount due, its
     * payment config keyed by the subscription (Google Pay behind the reactivation flag).
     */
    suspend fun startPayment(launcher: ActivityLauncher, payment: Payment, subscription: Subscription, amount: Int) {
        // Keyed by the subscription id rather than a bag id, with paymentFrom marking a
        // reactivation.
        configRepository.setConfig(PaymentConfig(subscription.id, payment.countryCode, true, paymentFrom = "reactivate"))
        dropInHelper.dropInLauncher = launcher.dropInLauncher
        // Only the amount is replaced in the copy; every other field of the payment is kept.
        dropInHelper.startPayment(
            launcher.activity,
            payment.copy(amount = amount),
            clientKey,
            false,
            featureFlags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_REACTIVATION, false),
        )
    }
}
