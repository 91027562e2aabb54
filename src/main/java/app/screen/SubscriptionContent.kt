/*
 * Compose content for the subscription bag screen that turns the current coupon-sheet event and
 * bag loading state into UI. Each run first acts on the sheet event, then branches on bagState.
 * Idle calls applyCoupon, Error shows ErrorContent with a retry action, Loaded shows BagScreen
 * with remembered callbacks, and Loading emits a centered Box holding a loading indicator.
 * Callbacks are kept in the composer's remembered slots and are rebuilt only when an input they
 * capture changes, so children get the same instances across recompositions.
 */
package app.screen

import androidx.compose.foundation.layout.c_2
import app.actions.BagAction
import app.bag.BagViewState
import app.bag.CloseRequested
import app.bag.Completed
import app.bag.CouponResult
import app.bag.EmptyState
import app.bag.NoChange
import app.bag.SheetShown
import app.callbacks.BagCallbacks
import app.di5.ErrorState
import app.di5.IdleState
import app.di5.LoadedState
import app.di5.LoadingState
import app.subscription2.SubscriptionViewModel
import app.subscription9.ComponentsKt
import boxes.BoxMeasurePolicies
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import androidx.compose.material.ScaffoldState as SnackbarController
import hashing.KeyHashes
import app.navigation.Navigator
import navigation.HostNavController
import node.NodeSetters
import outlined.OutlinedThrows
import payments.CountryCode
import app.runtime.state.Composer
import runtime.ComposerDefaults
import app.runtime.state.MutableState
import runtime.State
import runtime.Updater
import app.pagecache.Alignments
import app.pagecache.Modifier
import app.pagecache.ModifierMaterializer

/**
 * Every input is captured at construction. showSheet is the only one written here; sheetEvent and
 * uiState are only read, so changes to them cause recomposition.
 */
class SubscriptionContent(
    val onDismiss: Function0<Any?>,
    val viewModel: SubscriptionViewModel,
    val navigator: Navigator,
    val countryCode: String,
    val taxRegion: TaxRegion,
    val destination: NavigatorDestination,
    val modifier: Modifier,
    val navController: HostNavController,
    val snackbarController: SnackbarController,
    val sheetEvent: State<CouponResult>,
    val showSheet: MutableState<Boolean>,
    val uiState: MutableState<BagViewState>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // The first argument is true unless the low two bits of changed equal 2 (for example,
        // changed = 2 gives 2 and 3 = 2, so false), and shouldExecute decides whether the body
        // runs or the group is skipped.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The event is read on each run, not consumed. CloseRequested and Completed both call
            // onDismiss, SheetShown and EmptyState set the sheet flag, and NoChange leaves it
            // alone.
            when (sheetEvent.value) {
                CloseRequested -> onDismiss()
                SheetShown -> showSheet.value = true
                EmptyState -> showSheet.value = false
                Completed -> onDismiss()
                NoChange -> Unit
            }
            val dataState = uiState.value.bagState
            if (dataState is IdleState) {
                // Idle has no UI of its own, so it opens and closes an empty replace group before
                // calling applyCoupon directly from composition with the screen's navigator,
                // country, tax region and destination.
                composer.startReplaceGroup(-1416973080)
                composer.end(false)
                viewModel.applyCoupon(navigator, countryCode, taxRegion, destination)
            } else {
                // empty is the value rememberedValue returns for an unfilled slot; each cached
                // callback below is rebuilt when its slot holds it or a captured input changed.
                val empty = ComposerDefaults.empty
                if (dataState is ErrorState) {
                    composer.startReplaceGroup(-1416833518)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var stringLookup = composer.rememberedValue()
                    if (viewModelChanged || stringLookup === empty) {
                        stringLookup = ScreenActions(viewModel, 3)
                        composer.updateRememberedValue(stringLookup)
                    }
                    val onStringLookup = stringLookup as Function1<Any?, Any?>
                    // All five captured inputs are compared with or rather than ||, so every
                    // changed call runs and records its value in the slot table, even when an
                    // earlier check already reported a change.
                    val retryChanged = composer.changedInstance(viewModel) or composer.changedInstance(navigator) or
                        composer.changed(countryCode) or composer.changedInstance(taxRegion) or
                        composer.changedInstance(destination)
                    var retry = composer.rememberedValue()
                    if (retryChanged || retry === empty) {
                        // DeferredAction with code 0 relaunches loadSubscriptionBag with
                        // countryCode and taxRegion; that action never reads the navigator and
                        // destination slots.
                        val deferredAction = DeferredAction(viewModel, navigator, countryCode, taxRegion, destination, 0)
                        composer.updateRememberedValue(deferredAction)
                        retry = deferredAction
                    }
                    ComponentsKt.ErrorContent(null, null, false, false, onStringLookup, retry as Function0<Any?>, composer, 0, 15)
                    composer.end(false)
                } else if (dataState is LoadedState<*>) {
                    composer.startReplaceGroup(-1416473267)
                    val bag = (uiState.value.bagState as LoadedState<SubscriptionBag>).data
                    val state = uiState.value
                    val viewModelChanged = composer.changedInstance(viewModel)
                    val navChanged = viewModelChanged or composer.changedInstance(navController)
                    var navigationCallback = composer.rememberedValue()
                    if (navChanged || navigationCallback === empty) {
                        navigationCallback = BagCallbacks(16, viewModel, navController)
                        composer.updateRememberedValue(navigationCallback)
                    }
                    val onNavigate = navigationCallback as Function1<Any?, Any?>
                    val bagChanged = composer.changedInstance(viewModel) or composer.changedInstance(bag) or
                        composer.changedInstance(navigator) or composer.changedInstance(taxRegion)
                    var checkout = composer.rememberedValue()
                    // The checkout action captures the bag, so a new bag instance forces a new
                    // action.
                    if (bagChanged || checkout === empty) {
                        val bagAction = BagAction(viewModel, bag, navigator, taxRegion, 2)
                        composer.updateRememberedValue(bagAction)
                        checkout = bagAction
                    }
                    val onCheckout = checkout as Function0<Any?>
                    val sheetVisible = showSheet.value
                    // The market configuration is read on every run, not remembered; a null
                    // configuration gives isFrance false.
                    val configuration: MarketConfiguration? = viewModel.marketRepository.getMarketConfiguration()
                    val isFrance = configuration?.countryCode == CountryCode.FR
                    val couponChanged = composer.changedInstance(viewModel)
                    var couponCallback = composer.rememberedValue()
                    if (couponChanged || couponCallback === empty) {
                        couponCallback = ScreenActions(viewModel, 1)
                        composer.updateRememberedValue(couponCallback)
                    }
                    val onCouponChange = couponCallback as Function1<Any?, Any?>
                    val bagCallbackChanged = composer.changedInstance(viewModel) or composer.changedInstance(bag)
                    var bagCallback = composer.rememberedValue()
                    if (bagCallbackChanged || bagCallback === empty) {
                        bagCallback = BagCallbacks(15, viewModel, bag)
                        composer.updateRememberedValue(bagCallback)
                    }
                    val onBagEvent = bagCallback as Function1<Any?, Any?>
                    val preOrderChanged = composer.changedInstance(viewModel)
                    var preOrderCallback = composer.rememberedValue()
                    if (preOrderChanged || preOrderCallback === empty) {
                        preOrderCallback = ScreenActions(viewModel, 2)
                        composer.updateRememberedValue(preOrderCallback)
                    }
                    val onPreOrderToggle = preOrderCallback as Function1<Any?, Any?>
                    val changedFlags = SubscriptionBag.`$stable` shl 6
                    SubscriptionBagScreens.BagScreen(
                        modifier, navController, bag, state, snackbarController, onNavigate, onCheckout,
                        sheetVisible, isFrance, onCouponChange, onBagEvent, viewModel, onPreOrderToggle,
                        composer, changedFlags
                    )
                    composer.end(false)
                } else {
                    // Any bagState besides Idle, Error, Loaded and Loading throws from noBranch,
                    // so a new state type needs its own branch above.
                    if (dataState != LoadingState) {
                        throw OutlinedThrows.noBranch(composer, -1015539643, false)
                    }
                    composer.startReplaceGroup(-1414772855)
                    val boxModifier = modifier.then(c_2.c)
                    val measurePolicy = BoxMeasurePolicies.of(Alignments.center, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = NodeSetters.constructor
                    // The Box node is emitted inline. A new node is created while inserting, and
                    // the existing one is reused otherwise. Then its measure policy, composition
                    // locals, key hash and modifier are set.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    Updater.set(composer, locals, NodeSetters.setCompositionLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered hash differs
                    // from the current one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, materialized, NodeSetters.setModifier)
                    ComponentsKt.LoadingIndicator(null, 0L, composer, 0, 3)
                    // The two ends close the node and then the replace group, in the reverse of
                    // the order they were opened.
                    composer.end(true)
                    composer.end(false)
                }
            }
        } else {
            // When skipped, neither the sheet-event handling nor applyCoupon runs, and the
            // previous output stays.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
