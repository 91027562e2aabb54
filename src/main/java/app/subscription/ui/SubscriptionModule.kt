/*
 * Selects one of many small two-argument functions by an integer kind fixed at construction. Kinds
 * 0–4 and 26 onward cast the first argument to a Zo.a_2 scope, fetch dependencies from it by
 * class, and return a newly built object such as EligibilityCheck, PriceFormatter,
 * CheckoutViewModel, a payment store or TimeSyncer. Kinds 5, 6, 9–20, 22, 24 and 25 treat the
 * first argument as a p_2 composer, draw text, icons, rows, error content or a column node, and
 * return Unit. Kinds 7, 8, 21 and 23 return a value taken from one argument. Each branch casts its
 * arguments with `as`, so a caller passing types that do not match the kind gets a
 * ClassCastException.
 */
package app.subscription.ui

import O3.g_2
import U.G3_2
import U.p1_2
import Z.p_2
import G.f0_2
import android.content.Context
import app.analytics.AnalyticsLogger
import app.checkout.CheckoutViewModel
import featureflags.FeatureFlagStore
import app.locale.DefaultLocaleHolder
import app.locale.LocaleResolver
import app.payment.store.PaymentMethodStore
import app.payment.store.PaymentSourceRepository
import app.payment.store.PaymentSourceStore
import app.subscription.eligibility.EligibilityCheck
import app.subscription.image.DefaultSubscriptionImage
import app.subscription.manage.LoadingRow
import app.subscription.manage.LoadingSpinner
import app.subscription.manage.SubscriptionDetailsView
import app.subscription.manage.SubscriptionPauseCancelLoadingRow
import app.subscription.manage.SubscriptionUnpauseDialog
import app.subscription.status.ActiveStatus
import app.sync2.TimeSyncer
import app.ui.error.SubscriptionPauseCancelErrorContent
import app.ui.price.PriceFormatter
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import java.util.Locale

/**
 * Each instance is tied to one kind for its whole life, and invoke is the only place that reads
 * it, so one class serves many call sites that differ only by that number.
 */
class SubscriptionModule(private val kind: Int) : Function2<Any, Any, Any> {

    // The first argument is not used; only the second one selects the kind.
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * The result type is Any: a built object for scope kinds, Unit for drawing kinds, or a plain
     * value for kinds 7, 8, 21 and 23, so callers must cast it to what their kind returns.
     */
    override fun invoke(first: Any, second: Any): Any = when (kind) {
        0 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // Passes FeatureFlagStore::class and two nulls to scope.a and hands the result
            // straight to the constructor by name.
            EligibilityCheck(featureFlagStore = scope.a(FeatureFlagStore::class, null, null))
        }
        1 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // The dependencies are fetched as activeStatus, then priceFormatter, but the
            // constructor takes them in the opposite order.
            val activeStatus = scope.a<ActiveStatus>(ActiveStatus::class, null, null)
            val priceFormatter = scope.a<PriceFormatter>(PriceFormatter::class, null, null)
            AnalyticsLogger(priceFormatter, activeStatus)
        }
        2 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // Context and Locale are both fetched from the same scope, so the formatter uses
            // whatever locale that scope provides.
            PriceFormatter(context = scope.a(Context::class, null, null), locale = scope.a(Locale::class, null, null))
        }
        3 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            val activeStatus = scope.a<ActiveStatus>(ActiveStatus::class, null, null)
            val priceFormatter = scope.a<PriceFormatter>(PriceFormatter::class, null, null)
            // Builds an AnalyticsLogger exactly as kind 1 does.
            AnalyticsLogger(priceFormatter, activeStatus)
        }
        4 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // All three arguments are named, so their order here does not have to match the
            // constructor's parameter order.
            CheckoutViewModel(default = scope.a(DefaultLocaleHolder::class, null, null), localeResolver = scope.a(LocaleResolver::class, null, null), priceFormatter = scope.a(PriceFormatter::class, null, null))
        }
        5 -> {
            val composer = first as p_2
            val changed = second as Int
            // The check takes the low bit of changed and whether its two low bits differ from 2:
            // for changed = 6 that gives 0 and false, while for changed = 1 it gives 1 and true.
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // The canceled label is resolved through g_2.T with the composer before G3_2.b
                // receives it, and the other arguments are fixed values.
                G3_2.b(g_2.T(R.string.subscription_status_label_canceled, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
            } else {
                composer.R()
            }
            Unit
        }
        6 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // The pause icon drawable is loaded through Dd.a_2.I with the composer, then
                // passed to p1_2.a together with s0.p_2.c.
                p1_2.a(Dd.a_2.I(R.drawable.default_subscription_pause_icon, composer, 0), "null", null, s0.p_2.c, composer, 3120, 4)
            } else {
                composer.R()
            }
            Unit
        }
        // Returns the first argument as an Int and never reads second, so a non-Int first argument
        // throws.
        7 -> first as Int
        // Behaves exactly like kind 7.
        8 -> first as Int
        9 -> {
            val composer = first as p_2
            // Only first is cast, so second may be any object; Z.b_2.t(1) supplies the
            // composable's last argument.
            DefaultSubscriptionImage(Z.b_2.t(1), composer)
            Unit
        }
        10 -> {
            val composer = first as p_2
            // Follows the same pattern as kind 9, with a loading row in place of the image.
            LoadingRow(Z.b_2.t(1), composer)
            Unit
        }
        11 -> {
            val composer = first as p_2
            // Follows the same pattern as kind 9, with the pause and cancel loading row.
            SubscriptionPauseCancelLoadingRow(Z.b_2.t(1), composer)
            Unit
        }
        12 -> {
            val composer = first as p_2
            val changed = second as Int
            // Draws nothing either way; the only call this kind makes is composer.R(), and it runs
            // only when the check fails.
            if (!composer.O(changed and 1, (changed and 3) != 2)) {
                composer.R()
            }
            Unit
        }
        13 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // The error content takes both the unknown_error message and the retry label,
                // resolved through g_2.T, and kinds 15 and 18 make the identical call.
                SubscriptionPauseCancelErrorContent(G.c_2.e(l0.m_2.b), 0, g_2.T(R.string.unknown_error, composer), g_2.T(R.string.retry, composer), composer, 0)
            } else {
                composer.R()
            }
            Unit
        }
        14 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // Empty column layout node
                val modifier = androidx.compose.foundation.layout.c_2.a(l0.m_2.b, Float.NaN, 1)
                // The measure policy, hash, local map and materialized modifier are all read
                // before composer.b0(), so they reflect the state from before the node starts.
                val measurePolicy = f0_2.a(G.k.a, l0.c_2.j, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = l0.a_2.c(composer, modifier)
                val constructor = K0.k.b
                composer.b0()
                // The same composer.O value also forces the hash write further down, so a node
                // that takes the constructor path always has its hash set.
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.l0()
                }
                // Each value goes to its own K0.k slot: the measure policy to f, the local map to
                // e, and later the modifier to d.
                Z.b_2.p(composer, measurePolicy, K0.k.f)
                Z.b_2.p(composer, localMap, K0.k.e)
                val setCompositeKeyHash = K0.k.g
                // Even when composer.O is false, the hash is written whenever composer.L() differs
                // from the hash read earlier.
                if (composer.O || composer.L() != compositeKeyHash) {
                    t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Z.b_2.p(composer, materializedModifier, K0.k.d)
                // Closes the node opened by composer.b0() without adding any children, which is
                // why the column stays empty.
                composer.p(true)
            } else {
                composer.R()
            }
            Unit
        }
        15 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // Draws the same error content as kind 13.
                SubscriptionPauseCancelErrorContent(G.c_2.e(l0.m_2.b), 0, g_2.T(R.string.unknown_error, composer), g_2.T(R.string.retry, composer), composer, 0)
            } else {
                composer.R()
            }
            Unit
        }
        16 -> {
            val composer = first as p_2
            val changed = second as Int
            // Behaves exactly like kind 12.
            if (!composer.O(changed and 1, (changed and 3) != 2)) {
                composer.R()
            }
            Unit
        }
        17 -> {
            val composer = first as p_2
            val changed = second as Int
            // Behaves exactly like kind 12.
            if (!composer.O(changed and 1, (changed and 3) != 2)) {
                composer.R()
            }
            Unit
        }
        18 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // Draws the same error content as kind 13.
                SubscriptionPauseCancelErrorContent(G.c_2.e(l0.m_2.b), 0, g_2.T(R.string.unknown_error, composer), g_2.T(R.string.retry, composer), composer, 0)
            } else {
                composer.R()
            }
            Unit
        }
        19 -> {
            val composer = first as p_2
            val changed = second as Int
            // Repeats kind 14's column node steps unchanged.
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // Empty column layout node
                val modifier = androidx.compose.foundation.layout.c_2.a(l0.m_2.b, Float.NaN, 1)
                val measurePolicy = f0_2.a(G.k.a, l0.c_2.j, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = l0.a_2.c(composer, modifier)
                val constructor = K0.k.b
                composer.b0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, measurePolicy, K0.k.f)
                Z.b_2.p(composer, localMap, K0.k.e)
                val setCompositeKeyHash = K0.k.g
                if (composer.O || composer.L() != compositeKeyHash) {
                    t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Z.b_2.p(composer, materializedModifier, K0.k.d)
                composer.p(true)
            } else {
                composer.R()
            }
            Unit
        }
        20 -> {
            val composer = first as p_2
            val changed = second as Int
            // Repeats kind 14's column node steps unchanged.
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // Empty column layout node
                val modifier = androidx.compose.foundation.layout.c_2.a(l0.m_2.b, Float.NaN, 1)
                val measurePolicy = f0_2.a(G.k.a, l0.c_2.j, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = l0.a_2.c(composer, modifier)
                val constructor = K0.k.b
                composer.b0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, measurePolicy, K0.k.f)
                Z.b_2.p(composer, localMap, K0.k.e)
                val setCompositeKeyHash = K0.k.g
                if (composer.O || composer.L() != compositeKeyHash) {
                    t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Z.b_2.p(composer, materializedModifier, K0.k.d)
                composer.p(true)
            } else {
                composer.R()
            }
            Unit
        }
        21 -> {
            // Only second is cast, so first may be any object, and the branch returns the
            // invoice's invoiceId.
            val invoice = second as InvoiceUi
            invoice.invoiceId
        }
        22 -> {
            val composer = first as p_2
            // Follows the same pattern as kind 9, drawing the unpause dialog.
            SubscriptionUnpauseDialog(Z.b_2.t(1), composer)
            Unit
        }
        23 -> {
            // Only second is read, as a PaymentSource, and the branch returns its id.
            val paymentSource = second as PaymentSource
            paymentSource.id
        }
        24 -> {
            val composer = first as p_2
            // Follows the same pattern as kind 9, drawing the loading spinner.
            LoadingSpinner(Z.b_2.t(1), composer)
            Unit
        }
        25 -> {
            val composer = first as p_2
            // Follows the same pattern as kind 9, drawing the subscription details view.
            SubscriptionDetailsView(Z.b_2.t(1), composer)
            Unit
        }
        26 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // Builds the store without fetching anything from scope.
            PaymentMethodStore()
        }
        27 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // Needs only a Context from scope.
            PaymentSourceStore(context = scope.a(Context::class, null, null))
        }
        28 -> {
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            // Makes the same call as kind 26.
            PaymentMethodStore()
        }
        else -> {
            // Reached for every kind not listed above, including 29 and up and any negative value.
            val scope = first as Zo.a_2
            val parameters = second as Vo.a_2
            val paymentSourceStore = scope.a<PaymentSourceStore>(PaymentSourceStore::class, null, null)
            val paymentSourceRepository = scope.a<PaymentSourceRepository>(PaymentSourceRepository::class, null, null)
            // The store is fetched before the repository, but the repository is passed first.
            TimeSyncer(paymentSourceRepository, paymentSourceStore)
        }
    }
}
