/*
 * Packs many unrelated one-argument lambdas into one Function1 whose behavior is fixed by the
 * caseIndex given at construction. Some cases add singleton definitions to a module passed in as
 * the argument, some turn subscription API responses into domain objects, one capitalizes text,
 * and several only cast the argument and return Unit. Cases 25 and 26 create further instances of
 * this class (27 and 28) and pass them on as nested builder lambdas, so the class feeds itself.
 * The caller must pass an argument of the type the chosen case casts to, or the call throws at the
 * cast. No state is shared, so each call depends only on caseIndex and the argument.
 */
package dispatch

import subscriptions.AnalyticsTracker
import subscriptions.FetchMapUseCase
import cache.SubscriptionCacheHolder
import clock.ClockService
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlanResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanResponse
import com.valranor.android.shared.api.domain.subscription.data.model.GetPauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSourceList
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import app.common.DateUtils
import config.ConfigEvent
import core.CoreComponent
import icons.defaultIcon
import app.loyalty.stars.LoyaltyStarsLoader
import maps.MapDelegate
import market.ClubCardResolver
import app.market3.GetLoyaltyStarsUseCase
import app.market3.GetMarketUseCase
import market.HomeCardRepository
import app.market3.LoyaltyStarsUpdater
import app.market3.MarketOpenChecker
import market.MarketStateProvider
import market.MarketSubscriptionChecker
import app.market3.RewardCountUpdater
import app.market3.SubscriptionTermChecker
import market.SubscriptionTermUpdater
import navigation.CoroutineRunner
import outline.DefinitionRegistrar
import reporting.ReportingService
import app.di8.CheckoutDependencies
import app.di8.ClientHolder
import app.di8.ConfigHolder
import app.di8.ProviderHolder
import app.di8.ProviderWrapper
import app.di8.RewardsRepository
import app.di8.RewardsSummaryLoader
import app.di8.WalletUrlResolver
import store.PageStore
import analytics.SubscriptionFetcher
import version.VersionInfo
import app.wallet.ui.SwitchingLambda2
import java.util.Locale
import kotlin.reflect.KClass

/**
 * caseIndex is fixed at construction and selects one branch of invoke. Values 0 to 28 each have
 * their own case, and every other value, negative ones included, falls to the final
 * module-registration branch.
 */
class CaseDispatchFunction(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Every branch casts p1 first, so a null or wrong-typed argument fails at the cast. Cases 6 to
     * 9 are the exception: their nullable casts let null through to a null or empty result.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // Cases 0, 1, 5 and 18 to 23 only check the argument's type and always return Unit.
            p1 as MapDelegate
            Unit
        }
        1 -> {
            p1 as MapDelegate
            Unit
        }
        2 -> {
            p1 as LatLng
            // A new CancelSubscriptionViewModel__Factory wrapping the LatLng is built on every
            // call, and nothing is cached.
            CancelSubscriptionViewModel__Factory(p1)
        }
        3 -> {
            // The argument must be the module that receives the definitions. The kind, the empty
            // secondary-type list and the root qualifier are shared by every definition in this
            // branch, and each definition gets a LoginUiStateData built with a different argument.
            val module = p1 as To.a_2
            val kind = Po.b_2.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val rootQualifier = Xo.a_2.e
            // Each definition is registered as a singleton in the root scope
            module.a(Ro.d_2(Po.a_2(rootQualifier, AnalyticsTracker::class, null, LoginUiStateData(8), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, FetchMapUseCase::class, null, LoginUiStateData(13), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, MarketOpenChecker::class, null, LoginUiStateData(14), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, SubscriptionTermChecker::class, null, LoginUiStateData(15), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ClubCardResolver::class, null, LoginUiStateData(16), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, LoyaltyStarsUpdater::class, null, LoginUiStateData(3), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, GetMarketUseCase::class, null, LoginUiStateData(4), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, LoyaltyStarsLoader::class, null, LoginUiStateData(5), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, RewardCountUpdater::class, null, LoginUiStateData(6), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, GetLoyaltyStarsUseCase::class, null, LoginUiStateData(7), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, HomeCardRepository::class, null, LoginUiStateData(9), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, MarketSubscriptionChecker::class, null, LoginUiStateData(10), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, MarketStateProvider::class, null, LoginUiStateData(11), kind, secondaryTypes)))
            // The last definition goes through DefinitionRegistrar.registerSingle with the module
            // rather than module.a, and the branch then returns Unit.
            DefinitionRegistrar.registerSingle(Po.a_2(rootQualifier, SubscriptionTermUpdater::class, null, LoginUiStateData(12), kind, secondaryTypes), module)
            Unit
        }
        4 -> {
            val module = p1 as To.a_2
            val kind = Po.b_2.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val rootQualifier = Xo.a_2.e
            module.a(Ro.d_2(Po.a_2(rootQualifier, ClientHolder::class, null, LoginUiStateData(18), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, RewardsSummaryLoader::class, null, LoginUiStateData(19), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ConfigHolder::class, null, LoginUiStateData(20), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, WalletUrlResolver::class, null, LoginUiStateData(21), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, CheckoutDependencies::class, null, LoginUiStateData(22), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ProviderHolder::class, null, LoginUiStateData(23), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ProviderWrapper::class, null, LoginUiStateData(24), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, SubscriptionFetcher::class, null, LoginUiStateData(25), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, SubscriptionCacheHolder::class, null, LoginUiStateData(26), kind, secondaryTypes)))
            // RewardsRepository is registered last, through registerSingle, with
            // LoginUiStateData(17), while the earlier definitions in this branch use 18 to 26.
            DefinitionRegistrar.registerSingle(Po.a_2(rootQualifier, RewardsRepository::class, null, LoginUiStateData(17), kind, secondaryTypes), module)
            Unit
        }
        5 -> {
            p1 as Throwable
            Unit
        }
        6 -> {
            p1 as ChangePlanResponse?
            if (p1 != null) {
                val x = p1
                ChangePlanInformation(x.planId, x.planName, DateUtils.toLocalDate(x.nextBillingDate), x.isUpgrade)
            } else {
                null
            }
        }
        7 -> {
            // A null list or null paymentSources gives an empty list, never null. For example,
            // three sources with one deleted give a list of the other two in their original order.
            p1 as PaymentSourceList?
            // Only payment sources that have not been deleted
            p1?.paymentSources?.filter { !it.deleted }?.map { it } ?: emptyList()
        }
        8 -> {
            p1 as GetPauseResponse?
            if (p1 != null) {
                val x = p1
                PauseInformation(
                    x.pauseAllowed,
                    x.nextBillingAt?.let { DateUtils.toLocalDate(it) },
                    x.pauseDate?.let { DateUtils.toLocalDate(it) },
                    x.resumeDate?.let { DateUtils.toLocalDate(it) }
                )
            } else {
                null
            }
        }
        9 -> {
            // The result is null when the response or its plan list is null, when the list is
            // empty, or when every plan is current. Otherwise it is the first non-current plan in
            // list order.
            p1 as AvailablePlanResponse?
            // First plan that is not the current one
            p1?.availablePlans?.firstOrNull { !it.isCurrent }
        }
        10 -> {
            val module = p1 as To.a_2
            // Both PageStore definitions share the type and differ only by qualifier. The disk
            // definition needs the qualifier returned from the first call, so the memory
            // registration must come first.
            val memoryQualifier = Wo.b_2("memory")
            val kind = Po.b_2.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val rootQualifier = Xo.a_2.e
            // Registers the in-memory store and yields the qualifier of the on-disk store
            val diskQualifier = DefinitionRegistrar.registerSingleThenQualifier(
                Po.a_2(rootQualifier, PageStore::class, memoryQualifier, LoginUiStateData(28), kind, secondaryTypes),
                module,
                "disk"
            )
            DefinitionRegistrar.registerSingle(Po.a_2(rootQualifier, PageStore::class, diskQualifier, LoginUiStateData(29), kind, secondaryTypes), module)
            Unit
        }
        11 -> {
            p1 as ConfigEvent
            // The event itself is ignored: cases 11 and 17 both return defaultIcon() for any
            // ConfigEvent.
            defaultIcon()
        }
        12 -> {
            val scope = p1 as S0.w_2
            // Cases 12 to 15 pass the scope to S0.u_2 members with a fixed argument and return
            // Unit. Cases 14 and 15 differ only in their string key.
            S0.u_2.i(scope, V0.h_2(""))
            Unit
        }
        13 -> {
            val scope = p1 as S0.w_2
            S0.u_2.f(scope, "")
            Unit
        }
        14 -> {
            val scope = p1 as S0.w_2
            S0.u_2.h(scope, "SUB_PLAN_NAME")
            Unit
        }
        15 -> {
            val scope = p1 as S0.w_2
            S0.u_2.h(scope, "SUB_PLAN_STATUS")
            Unit
        }
        16 -> {
            // Capitalizes the first character
            var text = p1 as String
            // Empty input is returned unchanged. Only a lowercase first character is title-cased,
            // using the default locale: "monthly" becomes "Monthly", while "Monthly" and "3
            // months" keep their first character. Because of the locale, results can differ by
            // device; a Turkish locale, for example, turns "i" into a dotted capital.
            if (text.length > 0) {
                val sb = StringBuilder()
                val first = text[0]
                sb.append(if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString())
                val tail = text.substring(1)
                sb.append(tail)
                text = sb.toString()
            }
            text
        }
        17 -> {
            p1 as ConfigEvent
            defaultIcon()
        }
        18 -> {
            p1 as S0.w_2
            Unit
        }
        19 -> {
            p1 as String
            Unit
        }
        20 -> {
            p1 as S0.w_2
            Unit
        }
        21 -> {
            p1 as S0.w_2
            Unit
        }
        22 -> {
            p1 as S0.w_2
            Unit
        }
        23 -> {
            p1 as S0.w_2
            Unit
        }
        24 -> {
            // The result is false for every U.P1_2 argument.
            p1 as U.P1_2
            false
        }
        25 -> {
            val builder = p1 as x2.E_2
            // CaseDispatchFunction(27) is passed as the nested builder lambda, and case 26 passes
            // 28 instead. Cases 27 and 28 run identical code, so both paths end with builder.a set
            // to true.
            CoroutineRunner.popUpToDestination(builder, NavigatorDestination.AccountScreenDestination, CaseDispatchFunction(27))
            Unit
        }
        26 -> {
            val builder = p1 as x2.E_2
            CoroutineRunner.popUpToDestination(builder, NavigatorDestination.AccountScreenDestination, CaseDispatchFunction(28))
            Unit
        }
        27 -> {
            val builder = p1 as x2.N_2
            builder.a = true
            Unit
        }
        28 -> {
            val builder = p1 as x2.N_2
            builder.a = true
            Unit
        }
        else -> {
            // This branch is reached by any caseIndex outside 0 to 28. It registers four
            // singletons whose factories are SwitchingLambda2 instances built with 11 to 14, with
            // VersionInfo last through registerSingle.
            val module = p1 as To.a_2
            val kind = Po.b_2.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val rootQualifier = Xo.a_2.e
            module.a(Ro.d_2(Po.a_2(rootQualifier, CoreComponent::class, null, SwitchingLambda2(11), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ReportingService::class, null, SwitchingLambda2(12), kind, secondaryTypes)))
            module.a(Ro.d_2(Po.a_2(rootQualifier, ClockService::class, null, SwitchingLambda2(13), kind, secondaryTypes)))
            DefinitionRegistrar.registerSingle(Po.a_2(rootQualifier, VersionInfo::class, null, SwitchingLambda2(14), kind, secondaryTypes), module)
            Unit
        }
    }
}
