package app.modules

import analytics.event.CompositeAnalyticsListener
import R.FirebaseTracker
import app.flags2.ConfigFlagListener
import app.telemetry2.AdjustTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import analytics.AnalyticsEvents
import app.invoice.InvoiceWriter
import json.JsonCodec
import analytics.AnalyticsProvider
import app.navigation.Navigator
import app.braze.factory.InMemoryOrderHistoryStore
import app.braze.factory.OrderHistoryStore
import org.koin.core.parameter.ParametersHolder
import app.subscription7.SubscriptionRepository
import app.rewards4.DualRewardsStore
import org.koin.core.scope.Scope
import app.services.ServiceHolder
import app.subscription.AvailablePlanFetcher
import app.subscription.CancelSubscriptionUseCase
import app.subscription.ChangePlanUseCase
import app.subscription.ClubPlanLoader
import app.subscription.CommentSubmitter
import app.subscription.EstimateUpdatesFetcher
import app.subscription.GetSubscriptionUseCase
import app.subscription.LocationStore
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseResponseFetcher
import app.subscription.PaymentSourcesUseCase
import app.subscription.ReactivationFetcher
import app.subscription.RemoveScheduledCancellationMapper
import app.subscription.SubscriptionActiveChecker
import app.subscription.SubscriptionFetcher
import tracking.AnalyticsListener

/**
 * One lambda class serves many definitions, selected by kind; marker is never read. Keeping the
 * numbering stable matters, since each kind value is tied to one branch below.
 */
class DefinitionFactory(
    marker: Byte,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // The single-argument form ignores its argument and always selects the last branch.
    constructor(ignored: Int) : this(0, 29)

    /**
     * The two arguments change meaning with kind: 0 to 26 expect a Scope and a ParametersHolder
     * and return a built object; 27 and above expect a UiComposer and an Int of change flags and
     * return Unit. A wrong pairing fails with ClassCastException at the first cast.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            EstimateUpdatesFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener)
        }
        1 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            PauseResponseFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        2 -> {
            // Waits for CouponFetcher, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            CouponFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
            */
            Unit
        }
        3 -> {
            // Waits for PlanDetailsFetcher, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            PlanDetailsFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
            */
            Unit
        }
        4 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            ReactivationFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        5 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            CancelSubscriptionUseCase(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        6 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            ChangePlanUseCase(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        7 -> {
            // Waits for the ServiceHolder these arguments fit (the built one takes the listener and MarketConfigRepository).
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            val analyticsListener = scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener
            val baseDependencies = scope.get(BaseDependencies::class, null, null) as BaseDependencies
            ServiceHolder(baseDependencies, analyticsListener)
            */
            Unit
        }
        8 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            SubscriptionFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        9 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            AvailablePlanFetcher(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        10 -> {
            // Waits for ScheduleChangeInfoFetcher, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            // LocationStore depends on EstimateUpdatesFetcher, which kind 0 builds, so both
            // definitions must be registered in the same scope.
            LocationStore(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(ClubPlanLoader::class, null, null) as ClubPlanLoader, scope.get(DualRewardsStore::class, null, null) as DualRewardsStore, scope.get(ScheduleChangeInfoFetcher::class, null, null) as ScheduleChangeInfoFetcher, scope.get(EstimateUpdatesFetcher::class, null, null) as EstimateUpdatesFetcher)
            */
            Unit
        }
        11 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            SubscriptionActiveChecker(scope.get(DualRewardsStore::class, null, null) as DualRewardsStore)
        }
        12 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            CommentSubmitter(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        13 -> {
            // Waits for SubscriptionPresenter, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            val analyticsListener = scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener
            val baseDependencies = scope.get(BaseDependencies::class, null, null) as BaseDependencies
            SubscriptionPresenter(baseDependencies, analyticsListener)
            */
            Unit
        }
        14 -> {
            // Waits for FeatureFlagHolder, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            val analyticsListener = scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener
            val baseDependencies = scope.get(BaseDependencies::class, null, null) as BaseDependencies
            FeatureFlagHolder(baseDependencies, analyticsListener)
            */
            Unit
        }
        15 -> {
            // Waits for the SubscriptionStreamLoader these arguments fit (the built one also takes an InvoiceWriter).
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            SubscriptionStreamLoader(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
            */
            Unit
        }
        16 -> {
            // Waits for ConfigValueProvider, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            val repository = scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
            // The repository is resolved from the scope but the provider is built from the
            // constant 0 alone.
            ConfigValueProvider(0)
            */
            Unit
        }
        17 -> {
            // Waits for InvoiceStreamLoader, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            InvoiceStreamLoader(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(InvoiceWriter::class, null, null) as InvoiceWriter)
            */
            Unit
        }
        18 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            PaymentSourcesUseCase(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        19 -> {
            // Waits for AnalyticsEventLogger, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            AnalyticsEventLogger(scope.get(AnalyticsEvents::class, null, null) as AnalyticsEvents)
            */
            Unit
        }
        20 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            GetSubscriptionUseCase(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        21 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            RemoveScheduledCancellationMapper(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
        }
        22 -> {
            // Waits for SubscriptionStateMachine, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            // Four dependencies are resolved in the constructor's order; each cast fails if the
            // scope returns another type.
            SubscriptionStateMachine(scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(DualRewardsStore::class, null, null) as DualRewardsStore, scope.get(PauseEligibilityChecker::class, null, null) as PauseEligibilityChecker, scope.get(JsonCodec::class, null, null) as JsonCodec)
            */
            Unit
        }
        23 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            val config = scope.get(FirebaseCrashlytics::class, null, null) as FirebaseCrashlytics
            val statusListener = FirebaseTracker(config)
            val filterState = AdjustTracker()
            val analyticsProvider = scope.get(AnalyticsProvider::class, null, null) as AnalyticsProvider
            // The composite listener holds three members in this order: the status lambda built
            // from config, a FilterState and a ConfigFlag. The AnalyticsProvider fetched above is
            // not passed in.
            CompositeAnalyticsListener(*arrayOf<AnalyticsListener>(statusListener, filterState, ConfigFlagListener()))
        }
        24 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            // Built with no dependencies, so every resolution gets whatever the registration's
            // lifetime gives, independent of the scope.
            InMemoryOrderHistoryStore()
        }
        25 -> {
            val scope = first as Scope
            val parameters = second as ParametersHolder
            OrderHistoryStore(scope.get(Context::class, null, null) as Context, scope.get(JsonCodec::class, null, null) as JsonCodec)
        }
        26 -> {
            // Waits for NavigatorHolder, which exists nowhere.
            /*
            val scope = first as Scope
            val parameters = second as ParametersHolder
            NavigatorHolder(scope.get(Navigator::class, null, null) as Navigator)
            */
            Unit
        }
        27 -> {
            // Waits for AlignmentDefaults, AlignmentValues, ComposeNodeConstants, ComposerUtils, CompositeKeyHelper, ModifierCompanion, ModifierFactory, RowMeasurePolicy, UiComposer, c_2, compoundKeyHash, createNode, currentLocalMap, end, inserting, rememberedValue, shouldExecute, skipToGroupEnd, startReusableNode, useNode, which exist nowhere.
            /*
            val composer = first as UiComposer
            val changed = second as Int
            // Emits a row layout node without children
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                val modifier = c_2.a(ModifierCompanion.INSTANCE, Float.NaN, 1)
                val measurePolicy = RowMeasurePolicy.create(AlignmentDefaults.start, AlignmentValues.top, composer, 0)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentLocalMap()
                val materialized = ModifierFactory.materialize(composer, modifier)
                val nodeFactory = ComposeNodeConstants.nodeFactory
                composer.startReusableNode()
                // A node is created only while inserting into a new composition; on recomposition
                // the existing node is reused, so updates below must work for both paths.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposerUtils.update(composer, measurePolicy, ComposeNodeConstants.setMeasurePolicy)
                ComposerUtils.update(composer, localMap, ComposeNodeConstants.setLocalMap)
                val setCompositeKeyHash = ComposeNodeConstants.setCompositeKeyHash
                // The key hash is written when the node is new or the remembered value differs,
                // which avoids a redundant write on every recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositeKeyHelper.update(keyHash, composer, keyHash, setCompositeKeyHash)
                }
                ComposerUtils.update(composer, materialized, ComposeNodeConstants.setModifier)
                // This closes the reusable node opened by startReusableNode; the start and end
                // calls must stay paired or the group structure breaks.
                composer.end(true)
            } else {
                // When skipping, the composer must still jump past this group so its slot table
                // stays aligned.
                composer.skipToGroupEnd()
            }
            Unit
            */
            Unit
        }
        28 -> {
            // Waits for UiComposer, shouldExecute, skipToGroupEnd, which exist nowhere.
            /*
            val composer = first as UiComposer
            val changed = second as Int
            // Same skip rule as kind 27, but nothing is emitted when it runs, so only the skip
            // path has an effect.
            if (!composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                composer.skipToGroupEnd()
            }
            Unit
            */
            Unit
        }
        else -> {
            // Waits for ComposerUtils, ProductLoadingView, UiComposer, which exist nowhere.
            /*
            val composer = first as UiComposer
            second as Int
            // The Int argument is cast only to check its type; the render call uses its own flags
            // from changedFlags(1) instead of the passed value.
            ProductLoadingView.render(ComposerUtils.changedFlags(1), composer)
            Unit
            */
            Unit
        }
    }
}
