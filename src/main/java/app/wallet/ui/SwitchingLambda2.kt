/*
 * Serves as one two-argument function for many unrelated jobs chosen by kind. Kinds 0 to 10 cast
 * p1 to Z.p_2 and p2 to Int, emit UI content and return Unit. Kinds 11 to 28 and every unmatched
 * value cast p1 to a Koin Scope and p2 to ParametersHolder, then return one object, taking its
 * dependencies from the scope with get. Because every branch casts first, pairing a kind with the
 * wrong argument types throws ClassCastException before any work is done.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.FillElement
import app.account.AccountRepository
import app.analytics.AnalyticsProvider
import app.bag4.AddressRepository
import app.bag4.ApiRepositoryC
import app.bag4.BagDataSource
import app.bag4.BagFetcher
import app.bag4.BagLoader
import app.bag4.BagSender
import app.bag4.BagSubmitter
import app.bag4.CartRepository
import app.bag4.DataLoader
import app.bag4.PickupChecker
import app.bag4.SessionRepository
import app.bag4.UpSellSaver
import app.bag.data.BagRepository
import app.bag2.BagRepository2
import app.categories.CategoryRepository
import app.config.ConfigService
import app.config.remote.RemoteConfigRepository
import app.device.ClockService
import featureflags.FeatureFlagStore
import app.localisation.TranslationResolver
import app.network.ApiRequestBuilder
import app.order2.ConfirmOrderUseCase
import product.ProductRepository
import app.productlist.sections.PreferencesStore
import app.screen.MeasurePolicyImpl
import app.screen.PromoDispatchLambda
import app.screen.ToggleVisibility
import app.session2.SessionClock
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.time2.TimeParser
import app.ui.nav.SessionSyncer
import app.version.VersionInfo
import app.version.model.VersionDetails
import app.wallet.subscription.SubscriptionDetails
import app.wallet.subscription.SubscriptionFooter
import app.wallet.subscription.SubscriptionHeader
import app.wallet.subscription.SubscriptionSummary
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin and Compose lambda dispatcher, selected by [kind].
 */
class SwitchingLambda2(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is not used; only the kind selects the behaviour.
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Z.p_2
            val changed = p2 as Int
            // The body runs when composer.O(changed and 1, (changed and 3) != 2) returns true;
            // changed = 2 gives O(0, false) and changed = 3 gives O(1, true), and otherwise only
            // composer.R() runs.
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                LoadingIndicator(0, composer)
            } else {
                composer.R()
            }
            Unit
        }
        1 -> {
            val composer = p1 as Z.p_2
            val changed = p2 as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // The same fillModifier is passed to l0.a_2.c here and is wrapped by S0.m_2.b at
                // the end.
                val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
                val measurePolicy = G.q_2.d(l0.c_2.a, false)
                val compositionId = composer.P
                val compositionContext = composer.m()
                val modifier = l0.a_2.c(composer, fillModifier)
                val constructor = K0.k.b
                // Paired with composer.p(true) at the end of this branch; between them the O
                // property picks l(constructor) or l0().
                composer.b0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, measurePolicy, K0.k.f)
                Z.b_2.p(composer, compositionContext, K0.k.e)
                val compositionIdSetter = K0.k.g
                // The id is handed to t2.d_2.k only when O is set or the value read by L() differs
                // from compositionId.
                if (composer.O || composer.L() != compositionId) {
                    t2.d_2.k(compositionId, composer, compositionId, compositionIdSetter)
                }
                Z.b_2.p(composer, modifier, K0.k.d)
                // X(212064437) is paired with the p(false) right after it, and X(-1003410150) with
                // the p(false) just before p(true).
                composer.X(-1003410150)
                composer.X(212064437)
                composer.p(false)
                // The connector is used only when binder's slot is empty; later passes reuse the
                // stored o1.m_2 even if k returns a different connector.
                val connector = composer.k(L0.z0_2.h) as i1.c_2
                var binder = composer.L()
                val empty = Z.l_2.a
                if (binder == empty) {
                    binder = o1.m_2(connector)
                    composer.i0(binder)
                }
                val scopeBinder = binder as o1.m_2
                var widget = composer.L()
                if (widget == empty) {
                    widget = o1.h_2()
                    composer.i0(widget)
                }
                val constraintHolder = widget as o1.h_2
                var known = composer.L()
                if (known == empty) {
                    known = Z.b_2.l(false)
                    composer.i0(known)
                }
                val provider = known as Z.a0_2<*>
                var key = composer.L()
                if (key == empty) {
                    key = o1.j_2(constraintHolder)
                    composer.i0(key)
                }
                val constraintFactory = key as o1.j_2
                var version = composer.L()
                // The record built by Z.j0_2 from Unit and Z.c0_2.b is stored once and then reused
                // as cache.
                if (version == empty) {
                    val unit = Unit
                    val recordMarker = Z.c0_2.b
                    val record = Z.j0_2(unit, recordMarker)
                    composer.i0(record)
                    version = record
                }
                val cache = version as Z.a0_2<*>
                // The non-short-circuit or makes both composer.i(scopeBinder) and
                // composer.e(0x101) run on every pass; with || the e call would be skipped
                // whenever i returned true.
                val changed2 = composer.i(scopeBinder) or composer.e(0x101)
                var measurePolicy2 = composer.L()
                if (changed2 || measurePolicy2 == empty) {
                    // MeasurePolicyImpl, ToggleVisibility and PromoDispatchLambda all use case 3
                    // and share cache, provider, constraintFactory or scopeBinder, so they act on
                    // the same cached objects.
                    measurePolicy2 = MeasurePolicyImpl(cache, scopeBinder, constraintFactory, provider, 3)
                    composer.i0(measurePolicy2)
                }
                val measurePolicy3 = measurePolicy2 as I0.M_2
                var name = composer.L()
                if (name == empty) {
                    // Built once with no change check, unlike the measure policy above and the
                    // PromoDispatchLambda below.
                    name = ToggleVisibility(provider, constraintFactory, 3)
                    composer.i0(name)
                }
                val enabled = name as Function0<*>
                val suffix = composer.i(scopeBinder)
                var constraintsNeeded = composer.L()
                if (suffix || constraintsNeeded == empty) {
                    constraintsNeeded = PromoDispatchLambda(scopeBinder, 3)
                    composer.i0(constraintsNeeded)
                }
                // The I0.x_2 content receives the same cache, constraintHolder and enabled
                // callback that the measure policy and ToggleVisibility use.
                I0.h0_2.a(
                    S0.m_2.b(
                        fillModifier,
                        false,
                        constraintsNeeded as Function1<*, *>
                    ),
                    h0.g_2.d(1200550679, I0.x_2(cache, 6, constraintHolder, enabled), composer),
                    measurePolicy3,
                    composer,
                    48
                )
                composer.p(false)
                composer.p(true)
            } else {
                composer.R()
            }
            Unit
        }
        2 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            // Kinds 2, 3 and 7 to 10 cast p2 but pass Z.b_2.t(1) instead, so they have no R()
            // path.
            LoadingIndicator(Z.b_2.t(1), composer)
            Unit
        }
        3 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            IconMessageBanner(Z.b_2.t(1), composer)
            Unit
        }
        4 -> {
            val composer = p1 as Z.p_2
            val changed = p2 as Int
            // Kinds 4 and 6 emit nothing: the true case is empty and the false case calls only
            // R().
            if (!composer.O(changed and 1, (changed and 3) != 2)) {
                composer.R()
            }
            Unit
        }
        5 -> {
            val composer = p1 as Z.p_2
            val changed = p2 as Int
            if (composer.O(changed and 1, (changed and 3) != 2)) {
                // The number is passed straight to Dd.a_2.I; the second argument to U.p1_2.a is
                // the four-letter string "null", not a null reference.
                val painter = Dd.a_2.I(2131231053, composer, 0)
                val color = s0.p_2.c
                U.p1_2.a(painter, "null", null, color, composer, 3120, 4)
            } else {
                composer.R()
            }
            Unit
        }
        6 -> {
            val composer = p1 as Z.p_2
            val changed = p2 as Int
            if (!composer.O(changed and 1, (changed and 3) != 2)) {
                composer.R()
            }
            Unit
        }
        7 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            SubscriptionHeader(Z.b_2.t(1), composer)
            Unit
        }
        8 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            SubscriptionSummary(Z.b_2.t(1), composer)
            Unit
        }
        9 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            SubscriptionDetails(Z.b_2.t(1), composer)
            Unit
        }
        10 -> {
            val composer = p1 as Z.p_2
            p2 as Int
            SubscriptionFooter(Z.b_2.t(1), composer)
            Unit
        }
        11 -> {
            p1 as Scope
            p2 as ParametersHolder
            // getInstance returns the default shared instance, so every resolution through this
            // kind yields the same object.
            FirebaseRemoteConfig.getInstance()
        }
        12 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            // All four dependencies must be resolvable from the scope; kinds 11 and 13 build two
            // of them, and get throws when a definition is missing.
            RemoteConfigRepository(
                single.get<FirebaseRemoteConfig>(),
                single.get<ConfigService>(),
                single.get<ClockService>(),
                single.get<AnalyticsProvider>()
            )
        }
        13 -> {
            p1 as Scope
            p2 as ParametersHolder
            // Kinds 13, 14 and 19 take nothing from the scope; their arguments are only cast.
            ClockService()
        }
        14 -> {
            p1 as Scope
            p2 as ParametersHolder
            // Every VersionInfo built here carries the same four "0.0.0" strings, whatever the
            // scope or parameters.
            VersionInfo().apply {
                versionDetails = VersionDetails("0.0.0", "0.0.0", "0.0.0", "0.0.0")
            }
        }
        15 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            DataLoader(single.get<SessionSyncer>())
        }
        16 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            UpSellSaver(single.get<SessionSyncer>())
        }
        17 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            ConfirmOrderUseCase(
                single.get<TranslationResolver>(),
                single.get<PreferencesStore>(),
                single.get<SessionSyncer>(),
                single.get<TimeParser>()
            )
        }
        18 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            ApiRepositoryC(single.get<ProductRepository>())
        }
        19 -> {
            p1 as Scope
            p2 as ParametersHolder
            AddressRepository()
        }
        20 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            // Takes SessionSyncer, TimeParser and SessionClock, sharing the first two with kind
            // 17.
            PickupChecker(
                single.get<SessionSyncer>(),
                single.get<TimeParser>(),
                single.get<SessionClock>()
            )
        }
        21 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            // Builds SessionSyncer from an ApiRequestBuilder; kinds 15, 16, 17, 20, 22, 23, 26 to
            // 28 and the else branch all request it from the scope.
            SessionSyncer(single.get<ApiRequestBuilder>())
        }
        22 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            CartRepository(single.get<SessionSyncer>())
        }
        23 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            BagDataSource(single.get<SessionSyncer>())
        }
        24 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            SessionRepository(single.get<CategoryRepository>())
        }
        25 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            AccountRepository(
                single.get<ShopRepository2>(),
                single.get<ShopRepository>(),
                single.get<FeatureFlagStore>()
            )
        }
        26 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            // Kinds 26, 27, 28 and the else branch pass the same four dependencies in the same
            // order and differ only in the class they build.
            BagLoader(
                single.get<BagRepository2>(),
                single.get<SessionSyncer>(),
                single.get<BagRepository>(),
                single.get<FeatureFlagStore>()
            )
        }
        27 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            BagFetcher(
                single.get<BagRepository2>(),
                single.get<SessionSyncer>(),
                single.get<BagRepository>(),
                single.get<FeatureFlagStore>()
            )
        }
        28 -> {
            val single = p1 as Scope
            p2 as ParametersHolder
            BagSubmitter(
                single.get<BagRepository2>(),
                single.get<SessionSyncer>(),
                single.get<BagRepository>(),
                single.get<FeatureFlagStore>()
            )
        }
        else -> {
            // Reached by 29, any larger value and any negative kind, all of which build a
            // BagSender.
            val single = p1 as Scope
            p2 as ParametersHolder
            BagSender(
                single.get<BagRepository2>(),
                single.get<SessionSyncer>(),
                single.get<BagRepository>(),
                single.get<FeatureFlagStore>()
            )
        }
    }
}
