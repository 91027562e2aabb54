/*
 * Routes every value a flow emits to one of many handlers, chosen by the integer kind fixed at
 * construction, with source and target holding whatever that handler needs. Most kinds read one
 * key from DataStore Preferences and pass the stored value, parsed or defaulted, to a downstream
 * collector held in target. Other kinds send navigation events to an AppNavigator, pass activity
 * events to a view model, move an Offset animation, update a ripple state layer, or act as
 * filtering operators that end collection by throwing AbortFlowException. Because emit casts
 * source and target again on every call, a kind paired with the wrong objects fails with a
 * ClassCastException on the first emission, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.subscription

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.DefaultTweenSpec
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.node.invalidateDraw
import androidx.datastore.preferences.core.Preferences
import app.activity.ActivityEvent
import app.bag.ActiveViewType
import app.bag.SubscriptionBagState
import app.cache.CacheHolder
import app.flow.ClientRepository
import app.connectivity.ConnectivityObserver
import app.launcher.ActivityLauncher
import app.navigation.NavigateBack
import app.navigation.NavigateNothing
import app.navigation2.NavigateSimple
import app.navigation2.NavigateWithCallback
import app.navigation2.NavigateWithParams
import app.navigation2.NavigationEvent
import app.navigator.AppNavigator
import app.network.NetworkMonitor
import app.network.NetworkStatus
import app.braze.factory.OrderHistoryStore
import app.payment2.PaymentDataStoreImpl
import app.payment.UserPreferences
import app.routing.navigateSafely
import app.subscription2.SubscriptionViewModel
import app.session.SessionFlowHolder
import app.settings.CacheHolderAlt
import app.storage.CacheOperation
import app.viewmodel.ViewModelHolder
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.payment.data.model.CachedPaymentData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Holds no mutable state of its own, so any ordering between emissions comes from the objects held
 * in source and target.
 */
class FlowStepHandler : FlowCollector<Any?> {
    /**
     * Selects the branch in emit: 0 to 17 each have their own branch, and any other value falls
     * through to the ViewModelHolder dispatch.
     */
    val kind: Int
    val source: Any?
    val target: Any?

    constructor(kind: Int, source: Any?, target: Any?) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * The collector becomes target and kind is passed last, so callers must watch the argument
     * order, which differs from the first constructor.
     */
    constructor(collector: FlowCollector<Any?>, source: Any?, kind: Int) {
        this.kind = kind
        target = collector
        this.source = source
    }

    /**
     * Always builds kind 14: source is a side-effect action and target is the collector that
     * receives each value after the action runs.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) {
        kind = 14
        target = collector
        source = action
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleState(value as SubscriptionBagState)
            1 -> {
                // The key comes from the repository's settings holder; a missing entry is
                // forwarded as null.
                val settings = (source as ClientRepository).settings.value
                (target as FlowCollector<Any?>).emit((value as Preferences)[settings])
            }
            2 -> {
                val prefs = (source as OrderHistoryStore).storeLazy.value
                (target as FlowCollector<Any?>).emit((value as Preferences)[prefs])
            }
            3 -> {
                when (val event = value as NavigationEvent) {
                    is NavigateWithCallback -> {
                        // Popping first makes the new destination replace the current entry
                        // instead of stacking on it; in this branch target is a no-argument
                        // callback, not a collector.
                        if (event.replace) {
                            (source as AppNavigator).popBackStack()
                        }
                        (source as AppNavigator).navigateSafely(
                            event.destination,
                            event.callback,
                            1
                        ) {
                            (target as Function0<Unit>).invoke()
                        }
                    }
                    is NavigateWithParams -> {
                        (source as AppNavigator).navigate(event.destination, event.params)
                    }
                    is NavigateBack -> {
                        (source as AppNavigator).navigateUp()
                    }
                    is NavigateSimple -> {
                        (source as AppNavigator).navigate(event.destination) { }
                    }
                    // Consumes the event without any navigation.
                    NavigateNothing -> {}
                }
            }
            // Target is the launcher that the view model's event handler uses to act on the event.
            4 -> {
                val targetLauncher = target as ActivityLauncher
                val holder = value as ActivityEvent
                (source as SubscriptionViewModel).eventHandler.dispatch(targetLauncher, holder)
            }
            5 -> {
                val position = value as Offset
                val animatable = source as Animatable<Offset, AnimationVector2D>
                // Animate only on a vertical move between specified positions, otherwise jump there
                if (animatable.value.isSpecified && position.isSpecified && animatable.value.y != position.y) {
                    (target as CoroutineScope).launch { animatable.animateTo(position) }
                } else {
                    // snapTo suspends emit until it finishes, whereas animateTo is launched in the
                    // target scope, so emit returns at once; a later animateTo on the same
                    // Animatable cancels one still running.
                    animatable.snapTo(position)
                }
            }
            6 -> {
                val holder = value as Interaction
                val node = source as RippleNode
                if (holder is PressInteraction) {
                    // Presses that arrive before the node has a usable size are queued in
                    // pendingInteractions and not handled now.
                    if (node.hasValidSize) {
                        node.handlePressInteraction(holder)
                    } else {
                        node.pendingInteractions.add(holder)
                    }
                } else {
                    // The state layer is created on the first non-press interaction, and
                    // invalidateDraw makes sure the node is redrawn with it.
                    val builderState = node.stateLayer ?: StateLayer(node.bounded, node.rippleAlpha).also { newState ->
                        node.invalidateDraw()
                        node.stateLayer = newState
                    }
                    // The list works as a stack: each start interaction is pushed, its matching
                    // end removes it, and the last entry decides which effect is shown.
                    val infoList = builderState.interactions
                    // Interaction types not listed return at once and leave the list and the
                    // animation unchanged.
                    when (holder) {
                        is HoverInteraction.Enter -> infoList.add(holder)
                        is HoverInteraction.Exit -> infoList.remove(holder.enter)
                        is FocusInteraction.Focus -> infoList.add(holder)
                        is FocusInteraction.Unfocus -> infoList.remove(holder.focus)
                        is DragInteraction.Start -> infoList.add(holder)
                        is DragInteraction.Stop -> infoList.remove(holder.start)
                        is DragInteraction.Cancel -> infoList.remove(holder.start)
                        else -> return
                    }
                    val lastItem = infoList.lastOrNull()
                    // Animates only when the top of the stack changed; for example, a hover
                    // followed by a focus leaves the list as [hover, focus], so focus becomes the
                    // new top and the alpha is animated.
                    if (builderState.currentInteraction != lastItem) {
                        if (lastItem != null) {
                            val layout = builderState.rippleAlpha()
                            // The alpha level comes from the interaction just received: enter,
                            // focus and drag start map to the hovered, focused and dragged alpha
                            // of the ripple settings, and anything else maps to 0.
                            val targetWidth = when (holder) {
                                is HoverInteraction.Enter -> layout.hoveredAlpha
                                is FocusInteraction.Focus -> layout.focusedAlpha
                                is DragInteraction.Start -> layout.draggedAlpha
                                else -> 0f
                            }
                            // The timing comes from the new top of the stack: hover uses
                            // DefaultTweenSpec, while focus and drag use a 45 ms linear tween.
                            val spec: TweenSpec<Float> = when (lastItem) {
                                is HoverInteraction.Enter -> DefaultTweenSpec
                                is FocusInteraction.Focus -> TweenSpec(durationMillis = 45, easing = LinearEasing)
                                is DragInteraction.Start -> TweenSpec(durationMillis = 45, easing = LinearEasing)
                                else -> DefaultTweenSpec
                            }
                            (target as CoroutineScope).launch {
                                builderState.animatedAlpha.animateTo(targetWidth, spec)
                            }
                        } else {
                            // Once the stack is empty the layer fades to 0, with timing taken from
                            // the interaction that was showing; a drag fades over 150 ms linear,
                            // and the others use DefaultTweenSpec.
                            val spec: TweenSpec<Float> = when (builderState.currentInteraction) {
                                is HoverInteraction.Enter -> DefaultTweenSpec
                                is FocusInteraction.Focus -> DefaultTweenSpec
                                is DragInteraction.Start -> TweenSpec(durationMillis = 150, easing = LinearEasing)
                                else -> DefaultTweenSpec
                            }
                            (target as CoroutineScope).launch {
                                builderState.animatedAlpha.animateTo(0f, spec)
                            }
                        }
                        // Stored so that the next emission compares against the effect now shown.
                        builderState.currentInteraction = lastItem
                    }
                }
            }
            7 -> {
                val prefs = (source as CacheHolder).prefs.value
                // A missing or empty entry is replaced by a JSON object with an empty items array,
                // so downstream always receives a non-empty string.
                val historyJson = (value as Preferences)[prefs] as String?
                val fallback =
                    if (historyJson == null || historyJson == "") "{\"items\":[]}" else historyJson
                (target as FlowCollector<Any?>).emit(fallback)
            }
            8 -> {
                // Here source is itself the key, and a missing value becomes an empty string.
                val result = (value as Preferences)[source as Preferences.Key<*>] as String? ?: ""
                (target as FlowCollector<Any?>).emit(result)
            }
            // Writes each network status into the session holder and forwards nothing.
            9 -> {
                (source as NetworkMonitor).write(target as SessionFlowHolder, value as NetworkStatus)
            }
            10 -> {
                val prefs = (source as PaymentDataStoreImpl).paymentDataKey
                // A missing entry is emitted as null; a present one is decoded as
                // CachedPaymentData, and malformed JSON throws out of emit and ends collection.
                val jsonStr = (value as Preferences)[prefs] as String?
                val paymentData =
                    if (jsonStr == null) null else Json.decodeFromString(CachedPaymentData.serializer(), jsonStr)
                (target as FlowCollector<Any?>).emit(paymentData)
            }
            11 -> {
                val prefs = value as Preferences
                val keys = source as UserPreferences
                // String keys that are absent default to empty, so the check below treats them as
                // unset.
                val clientKey = (prefs[keys.clientKey] as String?) ?: ""
                val userId = (prefs[keys.userId] as String?) ?: ""
                // True only when a stored true is present; an absent key counts as false.
                val pinConfigured = prefs[keys.pinConfigured] == true
                val phone = (prefs[keys.phone] as String?) ?: ""
                val customerName = prefs[keys.customerName] as String?
                val productsString = prefs[keys.products] as String?
                val items = if (productsString != null && productsString.isNotEmpty()) {
                    Json.decodeFromString(PaymentSubItems.serializer(), productsString)
                } else {
                    null
                }
                // A config is built only when both clientKey and userId are non-empty; for
                // example, a stored clientKey with no userId emits null.
                val fallback = if (clientKey.isNotEmpty() && userId.isNotEmpty()) {
                    PaymentConfig(clientKey, userId, pinConfigured, phone, customerName, items)
                } else {
                    null
                }
                (target as FlowCollector<Any?>).emit(fallback)
            }
            // Forwards values while the predicate holds; on the first false it throws
            // AbortFlowException tagged with this collector, which the enclosing operator uses to
            // stop collection.
            12 -> {
                if ((source as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            // Values that fail the predicate are dropped; the first match is stored in the ref and
            // collection is then aborted.
            13 -> {
                if ((source as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            14 -> {
                val pair = target as FlowCollector<Any?>
                (source as suspend (Any?) -> Unit).invoke(value)
                pair.emit(value)
            }
            15 -> {
                // Forwards the raw stored value, or null when it is absent, with no default.
                val prefs = (source as CacheHolderAlt).prefsAlt
                val historyJson = (value as Preferences)[prefs.value]
                (target as FlowCollector<Any?>).emit(historyJson)
            }
            16 -> {
                // Same raw lookup as above, but the key is read directly from the CacheOperation.
                val prefs = (source as CacheOperation).prefs
                val stored = (value as Preferences)[prefs]
                (target as FlowCollector<Any?>).emit(stored)
            }
            17 -> {
                // Raw lookup again, with the key taken from the observer's prefs holder.
                val prefs = (source as ConnectivityObserver).prefs
                val stored = (value as Preferences)[prefs.value]
                (target as FlowCollector<Any?>).emit(stored)
            }
            else -> {
                (source as ViewModelHolder).eventHandler.dispatch(target as ActivityLauncher, value as ActivityEvent)
            }
        }
    }

    /**
     * The state is always forwarded; when it equals ActiveViewType, the checker's polling manager
     * is first set inactive.
     */
    suspend fun handleState(state: SubscriptionBagState) {
        if (state == ActiveViewType) {
            (source as EligibilityChecker).pollingConfig.pollingManager.setActive(false)
        }
        (target as FlowCollector<Any?>).emit(state)
    }
}
