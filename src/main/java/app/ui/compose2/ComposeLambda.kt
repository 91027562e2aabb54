/*
 * Turns one class into many small callbacks: each instance stores one captured object and a case
 * index, and invoke runs the body for that index. Most cases are composable bodies that take a
 * SlotComposer and an Int of change flags, then either emit UI or skip to the end of their group.
 * The other cases are plain callbacks: they update a view-model state, forward strings, decide how
 * a WebView URL is handled, or fold coroutine context elements into a count. The captured object's
 * type is fixed by the case, so pairing an index with the wrong object fails with a
 * ClassCastException at the first cast. Nothing is shared between instances; each call reads only
 * captured, first and second.
 */
package app.ui.compose2

import app.navigation3.CardActionHolder
import analytics.AnalyticsProvider
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebView
import app.screens.NavigationKt
import app.screens.StringCallbackAdapter
import bag.BagItemQuantity
import bag.BagUiState
import orderagain.OrderAgainViewModel
import app.order.RecalculatedOrderInfo
import callbacks.CallbackLambda
import catalog.CatalogLambda
import app.telvadex.TelvaDexViewModel
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.MainActivity
import com.valranor.android.shared.account.domain.model.EmployeeInfo
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import components.ActionButtons
import app.subscription9.ComponentsKt
import app.subscription9.ImageSource
import coroutines.ChildHandle
import coroutines.CoroutineBuilders
import coroutines.Job
import coroutines.JobKey
import coroutines.JobStateSupport
import datastate.DataStates
import app.di5.LoadedState
import density.DensityInfo
import app.navigation.screens.DispatchLambda
import edgetoedge.BarStyle
import edgetoedge.EdgeToEdgeDefaults
import edgetoedge.EdgeToEdgeLegacy
import edgetoedge.EdgeToEdgeSdk29
import edgetoedge.EdgeToEdgeSdk30
import eligible.AnalyticsEvents
import featurelist.ComposeLambdaHelper
import featureflags.FeatureFlagStore
import flowcheck.CheckedCollector
import graphics.ColorValue
import graphics.Shapes
import app.home3.HomeViewModel
import app.ui.model.BannerImage
import app.ui.model.DiscountBanner
import app.ui.model.IconFeatureList
import app.ui.model.ImageText
import app.ui.model.ProductList
import app.ui.model.SectionBlock
import app.ui.model.UiIconFeatureItem
import app.ui.model.UiNativeHomeCard
import icons.ImageInfo
import imagetext.ProcessLifecycle
import kotlin.Lazy
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KFunction
import layout.ColumnArrangement
import layout.ColumnLayout
import layout.InsetsHolder
import layout.SpacerComposable
import app.bag.model.RecalculatedLineItem
import mainscreen.MainActivityAction
import material.IconComposables
import material.TextComposable
import modifier.Alignments
import modifier.ModifierCompanion
import modifier.ModifierFactory
import navcompose.NavControllers
import navhost.ScreenNavigator
import navigation.DeepLinkHandler
import app.navigation.Navigator
import nodes.NodeUpdates
import offermodel.OfferInfo
import offers.OfferComposables
import app.subscription5.PauseSubscriptionLambda2
import app.subscription5.ReactivationViewModel
import app.subscription5.SubscriptionPauseViewModel
import billing.viewstate.PauseSubscriptionViewState
import payments.PaymentSourceComposable
import platform.CardActionHandler
import platform.MemberReference0
import platform.MemberReference1
import platform.PlatformLocals
import app.trace.UiSupportKt
import reducers.StateReducer
import resources.IconResourceKt
import rows.ItemRow
import runtime.ComposerDefaults
import app.runtime.state.ComposerUtils
import app.runtime.state.MutableState
import runtime.SlotComposer
import scale.ContentScales
import scopes.ScopeCoroutine
import screens.ViewModelStoreHelper
import semantics.SemanticsModifiers
import shared.SharedUi
import signup.LinkItem
import signup.LinkItemDefault
import signup.LoginPhase
import signup.LoginPhaseIdle
import signup.SignUpNone
import signup.SignUpViewState
import app.wallet.ui.WalletScreensKt
import staffstate.SemanticsState
import app.translations.StringResource
import app.theme.AppTypography
import app.theme.ThemeLocals
import uinode.ComposeNodeConstants
import vector.ButtonColors

/**
 * Shared two-argument function whose body is picked by [caseIndex]; most cases are composable
 * bodies receiving the composer and the changed flags.
 */
class ComposeLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The middle argument is not stored. Only caseIndexOverride picks the case, so two instances
     * built with different extra values but the same override behave alike.
     */
    constructor(
        captured: Any?,
        extra: Int,
        caseIndexOverride: Int,
    ) : this(captured, caseIndexOverride)

    /**
     * The two arguments mean different things in different cases. In composable cases they are the
     * composer and the change flags. In case 2 they are a line item and a quantity, in case 19 an
     * accumulator and a context element, and in case 23 a WebView and a Uri. Every case returns
     * Unit except case 19, which returns the updated Int, and case 23, which returns a Boolean.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Any index from 27 upward, and any negative index, falls through to the last branch,
        // which expects a MainActivity.
        when (caseIndex) {
            0 -> {
                val state = captured as LinkItem
                val composer = first as SlotComposer
                val changed2 = second as Int
                // The body runs unless the low two bits of the flags equal 2 and the composer
                // agrees to skip. When skipping, skipToGroupEnd keeps the previous output. For
                // example, flags 2 with the force bit clear let the composer skip, while flags 0
                // or 1 always run the body.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    // Each branch opens its own replace group with a distinct key, so the slot
                    // state of the two link contents is never mixed when the item switches between
                    // default and non-default.
                    if (state == LinkItemDefault) {
                        composer.startReplaceGroup(27636522)
                        ViewModelStoreHelper.defaultLinkContent(0, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(27723446)
                        ViewModelStoreHelper.linkContent(0, composer)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            1 -> {
                val state = captured as SignUpViewState
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Runs the same skip check as the other composable cases before looking at the
                // sign-up state.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    // Two separate decisions follow: one on the sign-up status and one on the
                    // login phase. Both can emit content in the same pass. Their else branches
                    // open empty groups so the group structure stays the same whichever branch is
                    // taken.
                    if (state.status == SignUpNone) {
                        composer.startReplaceGroup(-1876914698)
                        ComposeScreenKt.placeholder(0, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1876803873)
                        composer.end(false)
                    }

                    // Only LoginPhaseIdle and LoginPhase emit anything. Any other phase gets an
                    // empty group.
                    val phase = state.phase
                    if (phase == LoginPhaseIdle) {
                        composer.startReplaceGroup(-1876608170)
                        ComposeScreenKt.placeholder(0, composer)
                        composer.end(false)
                    } else {
                        if (phase == LoginPhase) {
                            composer.startReplaceGroup(-1876467678)
                            ComposeScreenKt.phaseContent(state.phaseDetails, composer, 0)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1876337633)
                            composer.end(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            // Changes one line item's quantity in the bag state and recomputes the total. Nothing
            // is emitted to a composer here.
            2 -> {
                val viewModel = captured as OrderAgainViewModel
                val lineItem = first as RecalculatedLineItem
                val newQty = second as Int
                val productId = lineItem.id
                val store = viewModel.stateStore
                // Assumes the orders are already loaded. If the data state is anything other than
                // LoadedState, the cast throws before the state is changed.
                val dataState = (store.state.value as BagUiState).orders
                val orders = (dataState as LoadedState<*>).data as List<RecalculatedOrderInfo>
                // Works on a mutable copy, so the current state's map is never changed in place.
                // The new map reaches the store only through the update below.
                val quantities = (store.state.value as BagUiState).quantities.toMutableMap()
                for (order in orders) {
                    if (order.product.id == productId) {
                        // Price is the unit price multiplied by the new quantity. For example, 3
                        // units at a unit price of 2 give 6, stored next to the quantity under the
                        // product id.
                        val price = order.product.unitPrice.times(newQty)
                        quantities[productId] = BagItemQuantity(newQty, price)
                        // Only the first order with a matching product id is used. If none
                        // matches, quantities stay as they were, but the total is still recomputed
                        // and both updates are still applied.
                        break
                    }
                }

                // The total is computed from the updated map, so it already reflects the new
                // quantity before either update is applied.
                val total = OrderAgainViewModel.totalPrice(quantities, orders)
                // Quantities are written before the total, as two separate store updates. A reader
                // between the two calls sees the new quantities with the old total.
                store.update(StateReducer(quantities, 4))
                store.update(StateReducer(total, 5))
                return Unit
            }

            3 -> {
                // Forwards both strings to the adapter in the same order they arrived.
                val listener = captured as StringCallbackAdapter
                val input = first as String
                val body = second as String
                listener.invoke(input, body)
                return Unit
            }

            4 -> {
                val content = captured as ImageInfo
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Draws the captured item's icon resource through painterResource. It passes no
                // description and no modifier.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    IconComposables.painterIcon(
                        IconResourceKt.painterResource(content.iconRes, composer, 0),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            // Cases 5, 6, 8 to 13, 17, 20, 21 and 25 ignore the incoming flags. Each hands its
            // captured model to a single composable, passing the value from updateChangedFlags(1)
            // as that composable's flags.
            5 -> {
                val item = captured as BannerImage
                val composer = first as SlotComposer
                f2_2.a(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            6 -> {
                val item = captured as DiscountBanner
                val composer = first as SlotComposer
                ViewModelStoreHelper.discountBanner(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            7 -> {
                val item = captured as UiNativeHomeCard
                val homeCard = item
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Emits a column layout node by hand: a measure policy, the composition-local map,
                // the key hash and the modifier are set on the node before its children are
                // emitted.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    val columnLayout = ColumnArrangement.TOP
                    val horizontalAlignment = Alignments.START
                    val measurePolicy =
                        ColumnLayout.measurePolicy(
                            columnLayout,
                            horizontalAlignment,
                            composer,
                            0
                        )
                    // The compound key hash is read before the node starts, so it identifies this
                    // position in the composition. It is compared with the remembered value
                    // further down.
                    val compositionCounter = composer.compoundKeyHash
                    val compositionContext = composer.currentCompositionLocalMap()
                    val modifier =
                        ModifierFactory.materialize(
                            composer,
                            ModifierCompanion.INSTANCE
                        )
                    val function0 =
                        ComposeNodeConstants
                            .CONSTRUCTOR
                    // startReusableNode is paired with the end(true) at the close of this case.
                    // Every early path would have to close it too, or the group stack would be
                    // unbalanced.
                    composer.startReusableNode()
                    // A node is constructed only on first insertion. On recomposition the existing
                    // node is reused and only the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(function0)
                    } else {
                        composer.useNode()
                    }

                    val function22 =
                        ComposeNodeConstants
                            .SET_MEASURE_POLICY
                    ComposerUtils.setNodeValue(composer, measurePolicy, function22)
                    val function23 =
                        ComposeNodeConstants
                            .SET_LOCAL_MAP
                    ComposerUtils.setNodeValue(composer, compositionContext, function23)
                    val function24 =
                        ComposeNodeConstants
                            .SET_KEY_HASH
                    // The key hash is written only on insertion or when the stored value differs,
                    // so an unchanged position does no extra node update.
                    if (composer.inserting || composer.rememberedValue() != compositionCounter) {
                        NodeUpdates.updateCompositeKeyHash(compositionCounter, composer, compositionCounter, function24)
                    }

                    val function25 =
                        ComposeNodeConstants
                            .SET_MODIFIER
                    ComposerUtils.setNodeValue(composer, modifier, function25)
                    val modifier22 =
                        androidx.compose.foundation.layout.c_2.d(
                            ModifierCompanion.INSTANCE,
                            1.0f
                        )
                    // The card image always renders at the top of the column, whether or not a
                    // title follows.
                    val content = homeCard.image
                    val src = homeCard.imageSize
                    ComponentsKt.remoteImage(
                        modifier22,
                        null,
                        content,
                        ContentScales.FILL_WIDTH,
                        null,
                        false,
                        src,
                        false,
                        false,
                        composer,
                        3078,
                        434
                    )
                    val title = homeCard.title
                    // Without a title, neither the inner column nor the body is emitted. An empty
                    // replace group keeps the slot layout aligned with the titled branch.
                    if (title == null) {
                        composer.startReplaceGroup(-1849666849)
                        composer.end(false)
                    } else {
                        // Opens the group that holds the nested padded column. This group, the
                        // inner node and the body group are closed by the three end calls further
                        // down.
                        composer.startReplaceGroup(-1849666848)
                        // The inner column gets its own modifier chain and repeats the same node
                        // steps as the outer column: create or reuse, then set policy, locals, key
                        // hash and modifier.
                        val modifierN =
                            androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.layout.c_2.d(
                                    ModifierCompanion.INSTANCE,
                                    1.0f
                                ),
                                16f
                            )
                        val measurePolicy2 =
                            ColumnLayout.measurePolicy(
                                columnLayout,
                                horizontalAlignment,
                                composer,
                                0
                            )
                        val compositionCounter2 = composer.compoundKeyHash
                        val compositionContext2 = composer.currentCompositionLocalMap()
                        val modifier2 =
                            ModifierFactory.materialize(
                                composer,
                                modifierN
                            )
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(function0)
                        } else {
                            composer.useNode()
                        }

                        ComposerUtils.setNodeValue(composer, measurePolicy2, function22)
                        ComposerUtils.setNodeValue(composer, compositionContext2, function23)
                        if (composer.inserting || composer.rememberedValue() != compositionCounter2) {
                            NodeUpdates.updateCompositeKeyHash(compositionCounter2, composer, compositionCounter2, function24)
                        }

                        ComposerUtils.setNodeValue(composer, modifier2, function25)
                        // The title is appended to a fixed prefix to build this modifier's string.
                        // A title of "Offers", for example, gives "home_card_title_Offers", so two
                        // cards with the same title get the same string.
                        val title1 = androidx.compose.ui.platform.a_2.a(
                            ModifierCompanion.INSTANCE, "home_card_title_" + title)
                        val primary =
                            ThemeLocals.localTypography
                        TextComposable.text(
                            title,
                            title1,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            (composer.consume(primary) as AppTypography).titleStyle,
                            composer,
                            0,
                            0,
                            65532
                        )
                        SpacerComposable.spacer(
                            composer,
                            androidx.compose.foundation.layout.c_2.f(ModifierCompanion.INSTANCE, 4f))
                        // The body is optional. A null body and an empty body are handled the same
                        // way.
                        var text: String? = homeCard.body
                        // A body of "" takes the else branch, so no text and no spacer of its own
                        // are emitted for it.
                        if (text != null && text.length != 0) {
                            composer.startReplaceGroup(-1138229531)
                            val content2 = homeCard.body
                            val modifierA = androidx.compose.ui.platform.a_2.a(
                                ModifierCompanion.INSTANCE, "home_card_content_" + content2)
                            val bodySmall =
                                (composer.consume(primary) as AppTypography).bodyStyle
                            ComponentsKt.bodyText(
                                modifierA,
                                bodySmall,
                                content2,
                                null,
                                composer,
                                0,
                                8
                            )
                        } else {
                            // This empty group, like the body group above, is closed by the first
                            // end(false) below, so both branches leave the same number of open
                            // groups.
                            composer.startReplaceGroup(-1141236686)
                        }

                        // The closing order matters: first the body group, then the inner column
                        // node (end(true) because it is a node), then the titled replace group.
                        // Swapping them would close groups out of order.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    }

                    // Closes the outer column node opened by startReusableNode at the start of
                    // this case.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            8 -> {
                val item = captured as UiIconFeatureItem
                val composer = first as SlotComposer
                ItemRow.iconFeatureItem(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            9 -> {
                val item = captured as IconFeatureList
                val composer = first as SlotComposer
                ComposeLambdaHelper.iconFeatureList(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            10 -> {
                val item = captured as ImageText
                val composer = first as SlotComposer
                ProcessLifecycle.imageText(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            11 -> {
                val item = captured as ProductList
                val composer = first as SlotComposer
                UiSupportKt.productList(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            12 -> {
                val item = captured as SectionBlock
                val composer = first as SlotComposer
                SharedUi.sectionBlock(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            13 -> {
                val item = captured as EligibleProduct
                val composer = first as SlotComposer
                AnalyticsEvents.eligibleProduct(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            14 -> {
                val viewModel = captured as TelvaDexViewModel
                val input1 = first as String
                val input2 = second as NativeAppCsPlanSelector
                viewModel.selectPlan(input1, input2)
                return Unit
            }

            // Shows a text action whose label is the localized cancel title for the
            // push-notification reminder.
            15 -> {
                val viewModel = captured as HomeViewModel
                val composer = first as SlotComposer
                val changed2 = second as Int
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    val modifier3 =
                        androidx.compose.ui.platform.a_2.a(
                            ModifierCompanion.INSTANCE, "MAY_BE_LATER")
                    val message =
                        viewModel.localized(StringResource.mobile_push_notification_reminder_cancel_title)
                    // The click handler is remembered and rebuilt only when the view-model
                    // instance changes, so recomposition with the same view model keeps the same
                    // lambda instance.
                    val changed3 = composer.changedInstance(viewModel)
                    // ComposerDefaults.EMPTY marks a slot that has never been written. Seeing it
                    // on first composition forces the handler to be created once.
                    var listener2 = composer.rememberedValue()
                    if (changed3 || listener2 == ComposerDefaults.EMPTY) {
                        listener2 = DispatchLambda(viewModel, 0)
                        composer.updateRememberedValue(listener2)
                    }

                    ActionButtons.textAction(
                        modifier3,
                        message as String,
                        0L,
                        0L,
                        false,
                        false,
                        listener2 as Function0<Unit>,
                        composer,
                        6,
                        60
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            16 -> {
                val value = captured as SubscriptionPauseViewModel
                val input = first as String
                val body = second as String
                // Moves the pause screen to a loading state and then starts the work, in that
                // order.
                val stateFlow = value.stateHolder.flow
                // Compare-and-set retry loop. If another writer changes the flow between the read
                // and the set, compareAndSet fails and the loop rereads. This keeps the loading
                // copy from overwriting a newer state based on a stale one.
                do {
                    val current = stateFlow.value
                    val viewState = stateFlow.value as PauseSubscriptionViewState
                } while (!stateFlow.compareAndSet(
                        current,
                        PauseSubscriptionViewState.copyWithDefaults(viewState, null, null, null, false, DataStates.LOADING, 15)
                    )
                )
                // Launched only after the loading state is in place, so anything observing the
                // flow sees loading before the coroutine can publish a result. The two strings are
                // passed to the coroutine body.
                CoroutineBuilders.launch(androidx.lifecycle.c0_2.i(value), null, null, PauseSubscriptionLambda2(value, input, body, null), 3)
                return Unit
            }

            17 -> {
                val item = captured as PaymentSource
                val composer = first as SlotComposer
                PaymentSourceComposable.paymentSource(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            18 -> {
                val viewModel = captured as ReactivationViewModel
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Shows an error alert whose title and description both come from the view model's
                // localization.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    ComponentsKt.errorAlert(
                        SpacerComposable.screenModifier(
                            ModifierCompanion.INSTANCE),
                        0,
                        viewModel.localized(StringResource.mobile_error_alert_title),
                        viewModel.localized(
                            StringResource.mobile_error_alert_description),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            19 -> {
                // Counts matching context elements; an emission from a job other than the collecting one is rejected.
                val holder = captured as CheckedCollector
                // Acts as a fold step over the emission context: first is the running count and
                // the returned Int becomes the next one.
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = holder.collectContext[key]
                // The Job element gets special handling: only its ancestry matters, not identity
                // with the collector's Job.
                if (key === JobKey.INSTANCE) {
                    val collectJob = collectElement as Job?
                    var emissionJob: Job? = element as Job
                    var parentJob: Any? = null
                    // Walks up from the emitting job through ScopeCoroutine parents. It stops at
                    // the collector's job or at the first job that is not a ScopeCoroutine, and
                    // that job becomes parentJob.
                    while (emissionJob != null) {
                        if (emissionJob === collectJob || emissionJob !is ScopeCoroutine<*>) {
                            parentJob = emissionJob
                            break
                        }

                        val scopeCoroutine = emissionJob as ScopeCoroutine<*>
                        // Reads the parent handle of the scope coroutine. A missing handle ends
                        // the walk with parentJob still null.
                        val handle = JobStateSupport.parentHandle.get(scopeCoroutine) as ChildHandle?
                        if (handle != null) {
                            emissionJob = handle.parent
                            continue
                        }

                        // Leaves parentJob null, so the check below passes only when the collector
                        // also has no Job.
                        emissionJob = null
                    }

                    // For example, an emission from a job launched elsewhere resolves to that job,
                    // which differs from the collector's job, so the call throws instead of
                    // counting.
                    if (parentJob !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + parentJob + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        throw IllegalStateException(message)
                    }

                    // A matching Job is counted only when the collector actually had one. Two null
                    // jobs pass the check without adding to the count.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A mismatch on any other key sets the count to Int.MIN_VALUE. Later
                    // increments, at most one per element, leave it far below any real element
                    // count, so the fold result cannot equal a count of matching elements.
                    count = Int.MIN_VALUE
                } else {
                    // An element identical to the collector's element for the same key counts as
                    // one match. For example, a context of Job and dispatcher that both match
                    // gives 2.
                    count++
                }

                // Returned instead of Unit, as the next accumulator value.
                return count
            }

            20 -> {
                val item = captured as EmployeeInfo
                val composer = first as SlotComposer
                WalletScreensKt.employeeInfo(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            21 -> {
                val item = captured as SemanticsState
                val composer = first as SlotComposer
                WalletScreensKt.renderState(item, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            22 -> {
                val item = captured as ButtonColors
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Draws the captured vector with a description read from a string resource by id.
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    IconComposables.vectorIcon(
                        item,
                        SharedUi.stringResource(2131952018, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            23 -> {
                // Returns true when a non-web URL was handed to another app instead of the WebView.
                val listener = captured as CardActionHandler
                val view = first as WebView?
                val request = second as Uri?
                var url: String? = request?.scheme
                // The comparison is case-sensitive, so a scheme of "HTTP" goes to the external-app
                // path. A null scheme, such as a relative Uri or a null request, also goes that
                // way. Only schemes beginning with lowercase "http" are left to the WebView.
                if (url == null || (!url.startsWith("http", false) && !url.startsWith("https", false))) {
                    try {
                        // Builds a view intent for the Uri, marked browsable and carrying the flag
                        // set on the next line. It is started from the WebView's own context.
                        val intent = Intent("android.intent.action.VIEW", request)
                        intent.addCategory("android.intent.category.BROWSABLE")
                        intent.setFlags(268435456)
                        // When the view or its context is null, no activity is started, yet the
                        // method still reports true below.
                        val context = view?.getContext()
                        if (context != null) {
                            val activityContext = context as Context
                            activityContext.startActivity(intent)
                        }

                        // True tells the caller that this URL was dealt with outside the WebView.
                        return true as Boolean
                    } catch (e: ActivityNotFoundException) {
                        // With no app to open the Uri, a scheme starting with "fb" falls back to
                        // opening a fixed web address through the card action handler, and still
                        // returns true.
                        val scheme: String? = request?.scheme
                        if (scheme != null && scheme.startsWith("fb", false)) {
                            listener.openUri("https://facebook.com/examplebrand")
                            return true as Boolean
                        }

                        // Other schemes with no handling app are logged and report false, so the
                        // WebView is left to handle them.
                        Log.e("Error", "Activity not found for the intent $request")
                        return false as Boolean
                    }
                } else {
                    // http and https URLs return false, so the WebView loads them itself.
                    return false as Boolean
                }
            }

            24 -> {
                val item = captured as Category
                val composer = first as SlotComposer
                val changed2 = second as Int
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    // Emits a category tile: a column on a white rectangular background holding
                    // the image, a spacer, the name and another spacer.
                    val backgroundModifier =
                        androidx.compose.foundation.q_2.d(
                            ModifierCompanion.INSTANCE,
                            ColorValue.WHITE,
                            Shapes.RECTANGLE
                        )
                    val horizontalAlignment2 =
                        Alignments.START
                    val columnLayout2 =
                        ColumnArrangement.TOP
                    val measurePolicy =
                        ColumnLayout.measurePolicy(
                            columnLayout2,
                            horizontalAlignment2,
                            composer,
                            0
                        )
                    val compositionCounter = composer.compoundKeyHash
                    val compositionContext = composer.currentCompositionLocalMap()
                    val modifier =
                        ModifierFactory.materialize(
                            composer,
                            backgroundModifier
                        )
                    val function0 =
                        ComposeNodeConstants
                            .CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(function0)
                    } else {
                        composer.useNode()
                    }

                    ComposerUtils.setNodeValue(composer, measurePolicy, ComposeNodeConstants.SET_MEASURE_POLICY)
                    ComposerUtils.setNodeValue(composer, compositionContext, ComposeNodeConstants.SET_LOCAL_MAP)
                    val function24 =
                        ComposeNodeConstants
                            .SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != compositionCounter) {
                        NodeUpdates.updateCompositeKeyHash(compositionCounter, composer, compositionCounter, function24)
                    }

                    ComposerUtils.setNodeValue(composer, modifier, ComposeNodeConstants.SET_MODIFIER)
                    val modifierFillMaxWidthFillMaxSize =
                        androidx.compose.foundation.layout.a_2.d(
                            androidx.compose.foundation.layout.c_2.b(
                                androidx.compose.foundation.layout.c_2.d(ModifierCompanion.INSTANCE, 1.0f), 1.0f),
                            1.0f
                        )
                    val img = item.image
                    // A category without an image yields a null URL, and ImageSource is still
                    // built from it. The image call is made either way.
                    var imageUrl: String? = img?.src
                    val source =
                        ImageSource(imageUrl)
                    ComponentsKt.remoteImage(
                        modifierFillMaxWidthFillMaxSize,
                        null,
                        source,
                        ContentScales.FILL_WIDTH,
                        null,
                        false,
                        null,
                        false,
                        false,
                        composer,
                        3078,
                        498
                    )
                    SpacerComposable.spacer(
                        composer,
                        androidx.compose.foundation.layout.a_2.l(
                            ModifierCompanion
                                .INSTANCE,
                            8.0f
                        )
                    )
                    val modifierRequiredHeight2 =
                        androidx.compose.foundation.layout.c_2
                            .f(
                                ModifierCompanion
                                    .INSTANCE,
                                56f
                            )
                    val modifier23 =
                        androidx.compose.foundation.layout.a_2.n(
                            modifierRequiredHeight2,
                            12f,
                            0.0f,
                            2
                        )
                    // Remembered with no key because CatalogLambda(7) captures nothing from this
                    // scope, so one instance serves every recomposition.
                    var listener3 = composer.rememberedValue()
                    if (listener3 == ComposerDefaults.EMPTY) {
                        listener3 = CatalogLambda(7)
                        composer.updateRememberedValue(listener3)
                    }

                    // The remembered lambda is attached as the semantics block of the name text's
                    // modifier.
                    val semanticsModifier =
                        SemanticsModifiers.semantics(modifier23, (listener3 as Function1<Any?, Unit>))
                    TextComposable.text(
                        item.name,
                        semanticsModifier,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        2,
                        0,
                        null,
                        (composer.consume(
                            ThemeLocals.localTypography
                        ) as AppTypography).labelStyle,
                        composer,
                        0,
                        3072,
                        57340
                    )
                    SpacerComposable.spacer(
                        composer,
                        androidx.compose.foundation.layout.a_2.l(
                            ModifierCompanion
                                .INSTANCE,
                            8.0f
                        )
                    )
                    // Closes the column node. Everything between here and startReusableNode is the
                    // tile's content.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            25 -> {
                val content = captured as OfferInfo
                val composer = first as SlotComposer
                OfferComposables.offerInfo(content, composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }

            26 -> {
                val content = captured as MutableState
                val composer = first as SlotComposer
                val changed2 = second as Int
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    // Each painter lookup sits in its own replace group with a distinct key,
                    // because painterResource is a composable call and the two branches must not
                    // share slots.
                    val iconRes = if ((content.value as Boolean)) {
                        composer.startReplaceGroup(724680444)
                        val painter =
                            IconResourceKt.painterResource(2131230851, composer, 0)
                        composer.end(false)
                        painter
                    } else {
                        composer.startReplaceGroup(724806211)
                        val painter2 =
                            IconResourceKt.painterResource(2131230850, composer, 0)
                        composer.end(false)
                        painter2
                    }

                    IconComposables.painterIcon(
                        iconRes,
                        "carrier bag disclaimer info",
                        androidx.compose.foundation.layout.c_2.l(
                            ModifierCompanion.INSTANCE, 16f),
                        ColorValue.UNSPECIFIED,
                        composer,
                        3504,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            else -> {
                val content = captured as MainActivity
                val composer = first as SlotComposer
                val changed2 = second as Int
                // Read on every call, including calls that skip.
                val emptyScrim: Int = MainActivity.instanceMarker
                if (composer.shouldExecute((changed2 and 3) != 2, changed2 and 1)) {
                    val lightScrim =
                        BarStyle(content.scrimColor, content.darkScrimColor)
                    val darkScrim =
                        BarStyle(content.scrimColor, content.darkScrimColor)
                    val edgeToEdgeImpl =
                        EdgeToEdgeDefaults.DEFAULT_SCRIM
                    val view =
                        content.getWindow().getDecorView()
                    val resources = view.getResources()
                    val resources2 = view.getResources()
                    // Picks the window setup by platform level. For example, API 30 and above use
                    // EdgeToEdgeSdk30, API 29 uses EdgeToEdgeSdk29, and anything lower uses
                    // EdgeToEdgeLegacy.
                    val sdkInt = Build.VERSION.SDK_INT
                    val apiVar: EdgeToEdgeLegacy =
                        if (sdkInt >= 30) EdgeToEdgeSdk30() else (if (sdkInt >= 29) EdgeToEdgeSdk29() else EdgeToEdgeLegacy())
                    // The same scrim colors are used for the light and the dark style. Setup runs
                    // again on every recomposition that is not skipped, followed by the cutout
                    // adjustment.
                    apiVar.setUp(lightScrim, darkScrim, content.getWindow(), view, false, false)
                    apiVar.adjustCutoutMode(content.getWindow())
                    composer.startReplaceGroup(-406054296)
                    // The controller is created inside its own replace group and bound right away.
                    // It must exist before it is passed to appNavigation below.
                    val navHostController = NavControllers.rememberController(arrayOf<ScreenNavigator<*>>(), composer)
                    SharedUi.bindNavController(navHostController, composer)
                    composer.end(false)
                    val density = composer.consume(PlatformLocals.localDensity) as DensityInfo
                    val orientationMode: Int =
                        InsetsHolder.current(composer).navigationBars.insets().bottom
                    // Only API 35 and above take the navigation-bar bottom inset. Lower levels
                    // store a fixed 16. For example, a 48-pixel bar inset on API 35 stores 48.
                    content.bottomInset = if (sdkInt >= 35) orientationMode else 16
                    // Each dependency is held in a Lazy and resolved here on first use. Later
                    // recompositions get the same resolved value.
                    val navigator = (content.navigator as Lazy<*>).value as Navigator
                    val sessionToken = (content.sessionToken as Lazy<*>).value as AutocompleteSessionToken
                    val cardActionHolder = (content.cardActionHolder as Lazy<*>).value as CardActionHolder
                    val deepLinkHandler = (content.deepLinkHandler as Lazy<*>).value as DeepLinkHandler
                    val featureFlagStore = (content.featureFlagStore as Lazy<*>).value as FeatureFlagStore
                    val analyticsProvider = (content.analyticsProvider as Lazy<*>).value as AnalyticsProvider
                    // Each activity member reference below is remembered and rebuilt only when the
                    // activity instance changes. Remembered slots are matched by position, so
                    // these reads must stay in the same order on every pass.
                    val value = composer.changedInstance(content)
                    var mainActivity3 = composer.rememberedValue()
                    if (value || mainActivity3 == ComposerDefaults.EMPTY) {
                        mainActivity3 = MemberReference1(1, content, MainActivity::class.java, "invokeKetch", "invokeKetch(Ljava/lang/String;)V", 0, 8)
                        composer.updateRememberedValue(mainActivity3)
                    }

                    val mainActivity2 = mainActivity3 as KFunction<*>
                    val value2 = composer.changedInstance(content)
                    var mainActivity = composer.rememberedValue()
                    if (value2 || mainActivity == ComposerDefaults.EMPTY) {
                        val mainActivityR =
                            MemberReference0(0, content, MainActivity::class.java, "renderKetchBannerUI", "renderKetchBannerUI()V", 0, 10)
                        composer.updateRememberedValue(mainActivityR)
                        mainActivity = mainActivityR
                    }

                    val conFunction = mainActivity as KFunction<*>
                    val value3 = composer.changedInstance(content)
                    var mainActivity1 = composer.rememberedValue()
                    if (value3 || mainActivity1 == ComposerDefaults.EMPTY) {
                        val mainActivityR2 =
                            MemberReference0(0, content, MainActivity::class.java, "renderPrivacySettingOT", "renderPrivacySettingOT()V", 0, 11)
                        composer.updateRememberedValue(mainActivityR2)
                        mainActivity1 = mainActivityR2
                    }

                    val mainActivityR3 = mainActivity1 as KFunction<*>
                    val value4 = composer.changedInstance(content)
                    var mainActivity4 = composer.rememberedValue()
                    if (value4 || mainActivity4 == ComposerDefaults.EMPTY) {
                        val mainActivityT =
                            MemberReference1(1, content, MainActivity::class.java, "deepLinkNavToHomeDetailPage", "deepLinkNavToHomeDetailPage(Ljava/util/List;)V", 0, 9)
                        composer.updateRememberedValue(mainActivityT)
                        mainActivity4 = mainActivityT
                    }

                    val value5 = mainActivity4 as KFunction<*>
                    val value6 = composer.changedInstance(content)
                    var mainActivityT2 = composer.rememberedValue()
                    if (value6 || mainActivityT2 == ComposerDefaults.EMPTY) {
                        val mainActivityT3 =
                            MemberReference1(1, content, MainActivity::class.java, "setIsNeedToRefreshToken", "setIsNeedToRefreshToken(Z)V", 0, 10)
                        composer.updateRememberedValue(mainActivityT3)
                        mainActivityT2 = mainActivityT3
                    }

                    val token = mainActivityT2 as KFunction<*>
                    val token1 = mainActivity2 as Function1<Any?, Unit>
                    val value7 = conFunction as Function0<Unit>
                    val token11 = mainActivityR3 as Function0<Unit>
                    val changed = composer.changedInstance(content)
                    var activityAction = composer.rememberedValue()
                    if (changed || activityAction == ComposerDefaults.EMPTY) {
                        activityAction = MainActivityAction(content, 3)
                        composer.updateRememberedValue(activityAction)
                    }

                    val function3 = activityAction as Function0<Unit>
                    val token2 = value5 as Function1<Any?, Unit>
                    val token3 = token as Function1<Any?, Unit>
                    // CallbackLambda(3) is remembered with no key, so it is created once for the
                    // lifetime of this slot.
                    var remembered = composer.rememberedValue()
                    if (remembered == ComposerDefaults.EMPTY) {
                        remembered = CallbackLambda(3)
                        composer.updateRememberedValue(remembered)
                    }

                    // Hands the resolved dependencies, the controller and the remembered callbacks
                    // to the navigation graph. The casts above fix which callbacks take one
                    // argument and which take none, matching the parameter order here.
                    NavigationKt.appNavigation(
                        navigator,
                        cardActionHolder,
                        deepLinkHandler,
                        sessionToken,
                        navHostController,
                        featureFlagStore,
                        analyticsProvider,
                        token1,
                        value7,
                        token11,
                        function3,
                        token2,
                        token3,
                        remembered as Function0<Unit>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }
        }
    }
}
