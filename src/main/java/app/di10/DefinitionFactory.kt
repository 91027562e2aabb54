package app.di10

import app.account.AccountRepository
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import android.app.Application
import android.content.Context
import android.os.Bundle
import auth.AuthRepository
import auth.AuthManager
import app.session2.SessionClock
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import app.subscription.PauseEligibilityChecker
import analytics.AnalyticsTracker as AnalyticsListener
import app.flow.ClientRepository
import app.flow.AuthRepository as FeatureFlagHolder
import app.featureflag.mapping.FeatureFlagMapper
import featureflags.FeatureFlagStore
import app.featureflag.FeatureFlagRepositoryImpl
import app.featureflag.FlagStore
import sync.FlagSyncer
import json.JsonCodec
import app.auth.CheckEmailUseCase
import app.auth.CreateAccountUseCase
import app.auth.SignInUseCase
import app.auth.SignInUseCase2
import account.profile.PaymentResultModule
import app.auth.SignInWithEmailUseCase
import auth.analytics.LoginEventTracker
import app.market4.MarketConfigurations
import app.market.MarketConfigRepository
import app.home5.MenuProductDetailsViewModel
import app.home5.MenuProductDetailsViewState
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import app.menu.model.Product
import account.profile.MarketSelector
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import org.koin.core.qualifier.StringQualifier as Qualifier
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.rewards4.DualRewardsStore
import org.koin.core.scope.Scope as Scope2
import app.sync3.MemorySessionStore
import app.sync3.PrefsSessionStore
import account.calls.SignInRepository
import app.state.StateHolder
import java.util.concurrent.TimeUnit

/**
 * One function object serves many definitions: definitionIndex picks the branch in invoke, so each
 * index must stay bound to the same definition wherever it is registered. Any index not matched by
 * 0 to 28 falls into the last branch and builds a FeatureFlagGateway, so an unexpected index never
 * fails here.
 */
class DefinitionFactory(@JvmField val definitionIndex: Int) : Function2<Any, Any, Any?> {

    // The first argument is not used
    constructor(ignored: Int, definitionIndex: Int) : this(definitionIndex)

    /**
     * The meaning of p1 and p2 depends on the branch. For dependency definitions p1 is a Scope2
     * and p2 a ParametersHolder. For composable branches p1 is a Composer and p2 the changed flags
     * as an Int. Branch 6 takes a CameraSaver and a NavController. A wrong argument type fails
     * with ClassCastException at the cast.
     */
    override fun invoke(p1: Any, p2: Any): Any? {
        return when (definitionIndex) {
            // 0: MenuProductDetailsViewModel
            0 -> {
                // Waits for the menu part's view model with a cart repository and navigator under names that exist nowhere.
                /*
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val navigator = scope.get(Navigator::class, null, null) as Navigator
                val cartRepository = scope.get(CartRepository::class, null, null) as CartRepository
                val translationResolver = scope.get(TranslationResolver::class, null, null) as TranslationResolver
                val eventCallback = scope.get(EventCallback::class, Qualifier("menu"), null) as EventCallback
                // Each view model gets its own StateHolder seeded with the default colour scheme,
                // so state is never shared between two instances built from this definition.
                val initialState = MenuProductDetailsViewState(ColorScheme.DEFAULT)
                val menuStateHolder = StateHolder(initialState)

                return MenuProductDetailsViewModel(
                    navigator,
                    cartRepository,
                    translationResolver,
                    eventCallback,
                    menuStateHolder
                )
                */
                Unit
            }

            // 1: BaristaMenuViewModel
            1 -> {
                // Waits for the barista menu view model and its pager, loyalty, currency and map use cases exist nowhere.
                /*
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val navigator = scope.get(Navigator::class, null, null) as Navigator
                val pagerState = scope.get(PagerState::class, null, null) as PagerState
                val loyaltyCardResolver = scope.get(LoyaltyCardResolver::class, null, null) as LoyaltyCardResolver
                val currencyFormatter = scope.get(CurrencyFormatter::class, null, null) as CurrencyFormatter
                val marketConfigProvider = scope.get(MarketConfigProvider::class, null, null) as MarketConfigProvider
                // The names are crossed here: featureFlagReader holds the FeatureFlagStore and
                // mapFeatureFlagStore holds the FeatureFlagReader. The constructor takes them in
                // that order, so swapping the lookups without swapping the arguments changes which
                // object each parameter receives.
                val featureFlagReader = scope.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                val fetchMapUseCase = scope.get(FetchMapUseCase::class, null, null) as FetchMapUseCase
                val mapFeatureFlagStore = scope.get(FeatureFlagReader::class, null, null) as FeatureFlagReader

                return BaristaMenuViewModel(
                    navigator,
                    pagerState,
                    loyaltyCardResolver,
                    currencyFormatter,
                    marketConfigProvider,
                    featureFlagReader,
                    mapFeatureFlagStore,
                    fetchMapUseCase
                )
                */
                Unit
            }

            // 2: AnalyticsTracker
            2 -> {
                // Waits for a no-argument tracker (tracking.AnalyticsTracker) that exists nowhere.
                /*
                AnalyticsTracker()
                */
                Unit
            }

            // 3: MemorySessionStore
            3 -> {
                // A fresh ImageInfo starts with placeholder values: Market.UNKNOWN, empty ids and
                // -1 for both timestamps. Readers can treat -1 as "not yet set", since a real time
                // is never negative.
                MemorySessionStore().apply {
                    setMarket(Market.UNKNOWN)
                    // its market locale flow starts at null
                    setAnonymousId("")
                    setSessionStartTime(-1L)
                    setLastRefreshTime(-1L)
                    setPretId("")
                    setPublicPretId("")
                }
            }

            // 4: PrefsSessionStore
            4 -> {
                PrefsSessionStore(
                    (p1 as Scope2).get(Context::class, null, null) as Context
                )
            }

            // 5: MarketConfigurations
            5 -> {
                // This returns the MarketConfigurations object itself, so every resolution yields
                // the same instance.
                MarketConfigurations
            }

            // 6: saves the navigation state to a Bundle
            6 -> {
                // Waits for Compose and navigation internals (saved state writer, camera saver).
                /*
                val controller = p1 as CameraSaver
                val navController = p2 as NavController

                // Everything written below is read from the controller's internal state. The keys
                // used must match the ones the restoring side reads, or the saved navigation is
                // lost.
                val bL = navController.impl
                val backStackStates = bL.backStackStates
                val backStack = bL.backQueue
                val backStackIds = bL.backStackMap
                // This list is never added to, so the navigator-state block below is always
                // skipped and savedState stays null until a later section creates it.
                val backStackSavedStateKeys = ArrayList<String>()
                val states = ItemRow.bundleOf()

                // Navigator states: the names list is never filled here, so none are written
                for (entry in bL.navigatorProvider.navigators.toMap().entries) {
                    val name = entry.key
                    val navigator = entry.value
                }
                // savedState stays null unless some section has content. Each later section
                // creates the Bundle only when it first needs one, so a controller with no back
                // stack, no ids, no saved stacks and no handled deep link returns null.
                var savedState: Bundle?
                if (backStackSavedStateKeys.isNotEmpty()) {
                    savedState = ItemRow.bundleOf()
                    SavedStateWriter.putStringList(
                        states,
                        "android-support-nav:controller:navigatorState:names",
                        backStackSavedStateKeys
                    )
                    SavedStateWriter.putSavedState(
                        savedState,
                        "android-support-nav:controller:navigatorState",
                        states
                    )
                } else {
                    savedState = null
                }

                // Write the back stack of the NavController
                if (backStack.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = ItemRow.bundleOf()
                    }
                    val parcelableBackStack = ArrayList<Bundle>()
                    // Each live entry is stored as its id, destination id, arguments and its own
                    // saved state. Null arguments are written as an empty Bundle, so the args key
                    // is always present for every entry.
                    for (backStackEntry in backStack) {
                        val destinationId = backStackEntry.destination.impl.id
                        val id = backStackEntry.id
                        val entryImpl = backStackEntry.impl
                        val args = entryImpl.arguments()
                        val entrySavedState = ItemRow.bundleOf()
                        // The entry's SavedStateController writes into entrySavedState here, so
                        // its contents are captured at save time and not when the state is later
                        // restored.
                        entryImpl.savedStateController.performSave(entrySavedState)
                        val entryBundle =
                            ItemRow.bundleOf().apply {
                                SavedStateWriter.putString(
                                    "nav-entry-state:id",
                                    id,
                                    this
                                )
                                putInt(
                                    "nav-entry-state:destination-id",
                                    destinationId
                                )
                                SavedStateWriter.putSavedState(
                                    this,
                                    "nav-entry-state:args",
                                    args ?: ItemRow.bundleOf()
                                )
                                SavedStateWriter.putSavedState(
                                    this,
                                    "nav-entry-state:saved-state",
                                    entrySavedState
                                )
                            }
                        parcelableBackStack += entryBundle
                    }
                    savedState.putParcelableArrayList(
                        "android-support-nav:controller:backStack",
                        parcelableBackStack
                    )
                }

                // Save the IDs of the destinations in the back stack
                if (backStackIds.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = ItemRow.bundleOf()
                    }
                    // Destination ids and their names go into two parallel lists filled in the
                    // same loop. Position i in one matches position i in the other. A null name is
                    // stored as an empty string so the two lists stay the same length. For
                    // example, entries {5 to "a", 7 to null} give ids [5, 7] and names ["a", ""].
                    val backStackDestinationIds = IntArray(backStackIds.size)
                    val backStackIdsNames = ArrayList<String>()
                    var index = 0
                    for ((key, value) in backStackIds.entries) {
                        backStackDestinationIds[index++] = key
                        backStackIdsNames += value ?: ""
                    }
                    savedState.putIntArray(
                        "android-support-nav:controller:backStackDestIds",
                        backStackDestinationIds
                    )
                    SavedStateWriter.putStringList(
                        savedState,
                        "android-support-nav:controller:backStackIds",
                        backStackIdsNames
                    )
                }

                // Save each saved back stack under its key
                if (backStackStates.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = ItemRow.bundleOf()
                    }
                    val backStackIdsNames = ArrayList<String>()
                    // Each saved back stack is written under its own key made of the
                    // backStackStates prefix, a colon and the stack's name. The list of names is
                    // written once after the loop so the reading side can find every per-stack
                    // key.
                    for ((key, value) in backStackStates.entries) {
                        backStackIdsNames += key

                        val parcelableBackStack = ArrayList<Bundle>()
                        for (backStackEntryState in value) {
                            val entryState = backStackEntryState.state
                            val savedBackStackEntryBundle =
                                ItemRow.bundleOf()
                            SavedStateWriter.putString(
                                "nav-entry-state:id",
                                entryState.id as String,
                                savedBackStackEntryBundle
                            )
                            savedBackStackEntryBundle.putInt(
                                "nav-entry-state:destination-id",
                                entryState.destinationId
                            )
                            // Missing arguments become an empty Bundle, the same as for live
                            // entries. The id and saved state are cast without a null check, so a
                            // null in either fails here.
                            val args = entryState.args as Bundle? ?: ItemRow.bundleOf()
                            SavedStateWriter.putSavedState(
                                savedBackStackEntryBundle,
                                "nav-entry-state:args",
                                args
                            )
                            SavedStateWriter.putSavedState(
                                savedBackStackEntryBundle,
                                "nav-entry-state:saved-state",
                                entryState.savedState as Bundle
                            )
                            parcelableBackStack += savedBackStackEntryBundle
                        }
                        savedState.putParcelableArrayList(
                            "android-support-nav:controller:backStackStates:"
                                    + key,
                            parcelableBackStack
                        )
                    }
                    SavedStateWriter.putStringList(
                        savedState,
                        "android-support-nav:controller:backStackStates",
                        backStackIdsNames
                    )
                }
                // The flag is written only when it is true. A missing key therefore means false.
                if (navController.deepLinkHandled) {
                    if (savedState == null) {
                        savedState = ItemRow.bundleOf()
                    }
                    savedState.putBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        navController.deepLinkHandled
                    )
                }
                return savedState
                */
                Unit
            }

            // 7: wrapper for ProductLoadingView
            7 -> {
                // Waits for a Compose body.
                /*
                // The changed flags are forced to 1 through updateChangedFlags, so this wrapper
                // ignores the flags it is given and always recomposes its content.
                ShoppingBagUi.ProductLoadingView(
                    ComposerUtils.updateChangedFlags(1),
                    p1 as Composer
                )
                */
                Unit
            }

            // 8: wrapper for showUpsellLoading
            8 -> {
                // Waits for a Compose body.
                /*
                UpsellUi.showUpsellLoading(
                    ComposerUtils.updateChangedFlags(1),
                    p1 as Composer
                )
                */
                Unit
            }

            // 9: key of a product item
            9 -> {
                // Waits for a Compose list key of the bag part.
                /*
                (p2 as Product).id
                */
                Unit
            }

            // 10: empty layout node
            10 -> {
                // Waits for a Compose layout node.
                /*
                val composer = p1 as Composer
                val changed = p2 as Int
                val currentComposer = composer
                // Bit 0 of changed is passed along, and "bits 0 and 1 are not exactly 2" decides
                // whether the body may be skipped. For example, changed = 2 lets a skippable group
                // skip, while 0 or 3 forces it to run.
                val startRestartGroup = currentComposer.shouldExecute(
                    changed and 1,
                    changed and 3 != 2
                )
                // This branch emits a single layout node that has a size modifier and a top-start
                // measure policy and no children.
                if (startRestartGroup) {
                    // Define the modifier for the content
                    val contentModifier = SizeModifiers.applySize(
                        ModifierCompanion.base,
                        Float.NaN,
                        1
                    )

                    // Measure policy of the node
                    val boxMeasurePolicy = LayoutFactory.measurePolicy(
                        AlignmentDefaults.top,
                        Alignment.start,
                        currentComposer,
                        0
                    )

                    // The key hash and composition locals are read before the node starts, so they
                    // describe this group's position and not the node's inner state.
                    val currentCompositeKeyHash = currentComposer.compoundKeyHash
                    val updatedCompositeKeyHash = currentComposer.currentLocals()

                    // Materialize the content modifier
                    val materializedContentModifier =
                        ModifierFactory.materialize(
                            currentComposer,
                            contentModifier
                        )

                    // Initialize the node
                    val setComposeNodeFactory =
                        ComposeNodeCompanion.factory
                    // A node is created only when inserting. On recomposition the existing node is
                    // reused and only changed properties are applied.
                    currentComposer.startReusableNode()
                    if (currentComposer.inserting) {
                        currentComposer.createNode(setComposeNodeFactory)
                    } else {
                        currentComposer.useNode()
                    }

                    // Update the node's properties
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        boxMeasurePolicy,
                        ComposeNodeCompanion.setMeasurePolicy
                    )
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        updatedCompositeKeyHash,
                        ComposeNodeCompanion.setResolvedCompositionLocals
                    )

                    val compositionLocalReferences =
                        ComposeNodeCompanion.setCompositeKeyHash
                    val isInserting = currentComposer.inserting
                    // The key hash is set on first insert, or again when the remembered value no
                    // longer matches the current hash.
                    if (isInserting || currentComposer.rememberedValue() != currentCompositeKeyHash) {
                        HashHelper.applyCompositeKeyHash(
                            currentCompositeKeyHash,
                            currentComposer,
                            currentCompositeKeyHash,
                            compositionLocalReferences
                        )
                    }

                    // Set materialized content modifier
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        materializedContentModifier,
                        ComposeNodeCompanion.setModifier
                    )
                    // This closes the node started above. Without it the group structure would be
                    // unbalanced.
                    currentComposer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }

            // 11: empty content
            11 -> {
                // Waits for a Compose body.
                /*
                val currentComposer = p1 as Composer
                val changed = p2 as Int
                val startRestartGroup =
                    currentComposer.shouldExecute(
                        changed and 1,
                        changed and 3 != 2
                    )
                // The composable has no body. When the group may be skipped, skipping it keeps the
                // slot table in step.
                if (!startRestartGroup) {
                    currentComposer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }

            // 12: wrapper for BillingHistoryItem content
            12 -> {
                // Waits for a Compose body.
                /*
                BillingHistoryItem.Content(
                    ComposerUtils.updateChangedFlags(1),
                    p1 as Composer
                )
                */
                Unit
            }

            // 13: empty layout node
            13 -> {
                // Waits for a Compose layout node.
                /*
                val composer = p1 as Composer
                val changed = p2 as Int
                val currentComposer = composer
                val startRestartGroup =
                    currentComposer.shouldExecute(
                        changed and 1,
                        changed and 3 != 2
                    )
                // This branch does the same work as branch 10 and emits the same empty layout
                // node.
                if (startRestartGroup) {
                    // Define the modifier for the content
                    val contentModifier = SizeModifiers.applySize(
                        ModifierCompanion.base,
                        Float.NaN,
                        1
                    )

                    // Measure policy of the node
                    val boxMeasurePolicy = LayoutFactory.measurePolicy(
                        AlignmentDefaults.top,
                        Alignment.start,
                        currentComposer,
                        0
                    )

                    val currentCompositeKeyHash = currentComposer.compoundKeyHash
                    val updatedCompositeKeyHash = currentComposer.currentLocals()

                    // Materialize the content modifier
                    val materializedContentModifier =
                        ModifierFactory.materialize(
                            currentComposer,
                            contentModifier
                        )

                    // Initialize the node
                    val setComposeNodeFactory =
                        ComposeNodeCompanion.factory
                    currentComposer.startReusableNode()
                    if (currentComposer.inserting) {
                        currentComposer.createNode(setComposeNodeFactory)
                    } else {
                        currentComposer.useNode()
                    }

                    // Update the node's properties
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        boxMeasurePolicy,
                        ComposeNodeCompanion.setMeasurePolicy
                    )
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        updatedCompositeKeyHash,
                        ComposeNodeCompanion.setResolvedCompositionLocals
                    )

                    val compositionLocalReferences =
                        ComposeNodeCompanion.setCompositeKeyHash
                    val isInserting = currentComposer.inserting
                    if (isInserting || currentComposer.rememberedValue() != currentCompositeKeyHash) {
                        HashHelper.applyCompositeKeyHash(
                            currentCompositeKeyHash,
                            currentComposer,
                            currentCompositeKeyHash,
                            compositionLocalReferences
                        )
                    }

                    // Set materialized content modifier
                    ComposerUtils.applyUpdate(
                        currentComposer,
                        materializedContentModifier,
                        ComposeNodeCompanion.setModifier
                    )
                    currentComposer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }

            // 14: LoginEventTracker
            14 -> {
                LoginEventTracker(
                    (p1 as Scope2).get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener
                )
            }

            // 15: SignInUseCase2
            15 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val authRepository = scope.get(AuthRepository::class, null, null) as AuthRepository
                val userRepository = scope.get(SignInRepository::class, null, null) as SignInRepository
                val pauseEligibilityChecker = scope.get(PauseEligibilityChecker::class, null, null) as PauseEligibilityChecker
                val featureFlagStore = scope.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                val profileFetcher = scope.get(ProfileFetcher::class, null, null) as ProfileFetcher
                val profileLoader = scope.get(ProfileLoader::class, null, null) as ProfileLoader
                val marketSelector = scope.get(MarketSelector::class, null, null) as MarketSelector
                val analyticsListener = scope.get(AnalyticsListener::class, null, null) as AnalyticsListener
                val accountRepository = scope.get(AccountRepository::class, null, null) as AccountRepository
                return SignInUseCase2(
                    authRepository,
                    userRepository,
                    accountRepository,
                    pauseEligibilityChecker,
                    marketSelector,
                    featureFlagStore,
                    profileFetcher,
                    profileLoader,
                    analyticsListener
                )
            }

            // 16: SignInUseCase
            16 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val authRepository = scope.get(AuthRepository::class, null, null) as AuthRepository
                val userRepository = scope.get(SignInRepository::class, null, null) as SignInRepository
                val accountRepository = scope.get(AccountRepository::class, null, null) as AccountRepository
                val profileLoader = scope.get(ProfileLoader::class, null, null) as ProfileLoader
                val paymentResultModule = scope.get(PaymentResultModule::class, null, null) as PaymentResultModule
                val pauseEligibilityChecker = scope.get(PauseEligibilityChecker::class, null, null) as PauseEligibilityChecker
                val profileFetcher = scope.get(ProfileFetcher::class, null, null) as ProfileFetcher
                val sessionClock = scope.get(SessionClock::class, null, null) as SessionClock

                return SignInUseCase(
                    authRepository,
                    userRepository,
                    accountRepository,
                    pauseEligibilityChecker,
                    profileFetcher,
                    profileLoader,
                    sessionClock,
                    paymentResultModule
                )
            }

            // 17: SignInWithEmailUseCase
            17 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                return SignInWithEmailUseCase(
                    scope.get(AuthRepository::class, null, null) as AuthRepository,
                    scope.get(SignInRepository::class, null, null) as SignInRepository,
                    scope.get(AccountRepository::class, null, null) as AccountRepository,
                    scope.get(ProfileFetcher::class, null, null) as ProfileFetcher,
                    scope.get(DualRewardsStore::class, null, null) as DualRewardsStore,
                    scope.get(ProfileLoader::class, null, null) as ProfileLoader,
                    scope.get(SessionClock::class, null, null) as SessionClock
                )
            }

            // 18: ActivityEmailAuthUseCase
            18 -> {
                // Waits for the account part's ActivityEmailAuthUseCase, not in the build yet.
                /*
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val authRepository = scope.get(AuthRepository::class, null, null) as AuthRepository
                val appLifecycleObserver = scope.get(AppLifecycleObserver::class, null, null) as AppLifecycleObserver
                return ActivityEmailAuthUseCase(
                    authRepository,
                    appLifecycleObserver
                )
                */
                Unit
            }


            // 19: ExternalAuthHandler
            19 -> {
                // Waits for the account part's ExternalAuthHandler, not in the build yet.
                /*
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val authRepository = scope.get(AuthRepository::class, null, null) as AuthRepository
                val appLifecycleObserver = scope.get(AppLifecycleObserver::class, null, null) as AppLifecycleObserver
                return ExternalAuthHandler(
                    authRepository,
                    appLifecycleObserver
                )
                */
                Unit
            }

            // 20: CreateAccountUseCase
            20 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                return CreateAccountUseCase(
                    scope.get(SignInRepository::class, null, null) as SignInRepository
                )
            }

            // 21: CheckEmailUseCase
            21 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                return CheckEmailUseCase(
                    scope.get(SignInRepository::class, null, null) as SignInRepository
                )
            }

            // 22: StringResources indicator
            22 -> {
                // Waits for a Compose body.
                /*
                val composer = p1 as Composer
                val changed = p2 as Int
                val currentComposer = composer
                val startRestartGroup =
                    currentComposer.shouldExecute(
                        changed and 1,
                        changed and 3 != 2
                    )
                if (startRestartGroup) {
                    // The indicator is called with a null first argument and defaults mask 1, so
                    // it uses its default for that parameter.
                    StringResources.Indicator(
                        null,
                        currentComposer,
                        0,
                        1
                    )
                } else {
                    currentComposer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }

            // 23: FlagStore
            23 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder

                val cachePrefs = scope.get(Application::class, null, null) as Application
                val authTokenStream = scope.get(AuthManager::class, null, null) as AuthManager
                val marketConfigRepository = scope.get(MarketConfigRepository::class, null, null) as MarketConfigRepository

                return FlagStore(
                    cachePrefs,
                    authTokenStream,
                    marketConfigRepository
                )
            }

            // 24: FeatureFlagRepositoryImpl
            24 -> {
                val scope = p1 as Scope2
                val params = p2 as ParametersHolder
                val flagStore = scope.get(FlagStore::class, null, null) as FlagStore
                val marketConfigRepository = scope.get(MarketConfigRepository::class, null, null) as MarketConfigRepository
                val featureFlagSyncer = scope.get(FlagSyncer::class, null, null) as FlagSyncer
                return FeatureFlagRepositoryImpl(
                    marketConfigRepository,
                    flagStore,
                    featureFlagSyncer
                )
            }

            // 25: Retrofit
            25 -> {
                // Writes get twice the connect and read timeouts: 120 seconds against 60.
                val clientBuilder = OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                // The logging interceptor is created but not added to the client
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                val client = clientBuilder.build()

                Retrofit.Builder()
                    .client(client)
                    .baseUrl(app.config.FlagServiceSettings.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            // 26: FeatureFlagApi
            26 -> {
                // This definition asks for the Retrofit instance registered under the
                // "feature-flag" qualifier. An unqualified lookup would resolve a different
                // binding or none at all.
                val retrofit = (p1 as Scope2).get(Retrofit::class, Qualifier("feature-flag"), null) as Retrofit
                retrofit.create(FeatureFlagApi::class.java)
            }

            // 27: FeatureFlagHolder
            27 -> {
                FeatureFlagHolder()
            }

            // 28: ClientRepository
            28 -> {
                val context = (p1 as Scope2).get(Context::class, null, null) as Context
                // p1 is already smart-cast to Scope2 by the line above, so no further cast is
                // needed.
                val mapper = p1.get(FeatureFlagMapper::class, null, null) as FeatureFlagMapper
                val jsonCodec = p1.get(JsonCodec::class, null, null) as JsonCodec

                ClientRepository(
                    context,
                    mapper,
                    jsonCodec
                )
            }

            // 29: FeatureFlagGateway
            else -> {
                // Waits for FeatureFlagGateway, which exists nowhere.
                /*
                val api = (p1 as Scope2).get(FeatureFlagApi::class, null, null) as FeatureFlagApi
                FeatureFlagGateway(api)
                */
                Unit
            }
        }
    }
}
