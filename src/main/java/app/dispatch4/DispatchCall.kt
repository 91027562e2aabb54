/*
 * Runs one of many unrelated actions behind a single no-argument function object, chosen by an
 * integer kind and applied to one stored target. invoke switches on kind, casts target to the type
 * that branch needs and returns that branch's value: Unit for the side-effect branches, otherwise
 * a computed object or a message string. Because target is stored untyped, a target that does not
 * match its kind fails with ClassCastException only when invoke runs.
 */
package app.dispatch4

import android.app.NotificationChannel

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope

import com.braze.enums.DeviceKey
import com.braze.events.internal.t_2
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.a0_2
import com.braze.managers.b0_2
import com.braze.managers.h_2
import com.braze.managers.i0_2
import com.braze.managers.s0_2
import com.braze.managers.y_2
import com.braze.managers.z_2
import com.braze.models.BrazeGeofence
import com.braze.models.FeatureFlag
import com.braze.models.o_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.push.BrazeNotificationActionUtils
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.requests.n_2
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

import billing.viewstate.PauseSubscriptionViewState
import app.coroutines.CoroutineLauncher
import app.di5.ThemeConfig
import app.forms.DismissHandler
import app.serialization.PolymorphicSerializer
import app.serialization.descriptors.BuiltDescriptor
import app.serialization.descriptors.ContextDescriptor
import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.internal.DescriptorHashing
import app.subscription.manage.ActionLambda
import app.subscription5.PauseCollectLambda
import app.subscription5.SubscriptionPauseViewModel
import app.support.DescriptorBuilders
import app.tasks.PendingTask
import app.tracing.SpanEvent
import app.tracing.TraceRecord
import app.ui.components.NavigationLambdas

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Both fields are fixed at construction, so an instance runs the same branch on every call.
 */
class DispatchCall(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * Any kind outside 0 to 28, negative values included, falls through to the else branch and is
     * treated as a DismissHandler.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> com.braze.events.a_2.a(target as com.braze.events.e_2)
        1 -> {
            val vm = target as SubscriptionPauseViewModel
            val state = vm.stateHolder.state
            var value: Any?
            var current: PauseSubscriptionViewState
            // Compare-and-set loop: the copy with pauseSubscriptionState set to LOADING is written
            // only if state still holds the value just read; otherwise it rereads and retries, so
            // a concurrent update is not overwritten.
            do {
                value = state.value
                current = state.value as PauseSubscriptionViewState
            } while (!state.compareAndSet(value, current.copy(pauseSubscriptionState = ThemeConfig.LOADING)))
            // Launched only after the loop, so collectors of the state see LOADING before
            // PauseCollectLambda runs for this view model.
            CoroutineLauncher.launch(vm.viewModelScope, null, null, PauseCollectLambda(vm, null), 3)
            Unit
        }
        2 -> {
            (target as Function2<String?, NavigatorDestination, Unit?>).invoke(
                "Payment methods",
                NavigatorDestination.SubscriptionPaymentSourcesDestination,
            )
            Unit
        }
        3 -> BrazeGeofenceManager.j(target as BrazeGeofence)
        4 -> a0_2.b(target as FeatureFlag)
        5 -> a0_2.a(target as a0_2)
        6 -> com.braze.managers.b_2.a(target as com.braze.managers.b_2)
        7 -> b0_2.a(target as PendingTask)
        8 -> h_2.a(target as h_2)
        9 -> i0_2.a(target as com.braze.models.push.a_2)
        10 -> com.braze.managers.r_2.a(target as com.braze.managers.r_2)
        11 -> s0_2.a(target as com.braze.managers.o0_2)
        12 -> s0_2.a(target as t_2)
        13 -> y_2.b(target as com.braze.models.dust.e_2)
        14 -> y_2.a(target as com.braze.models.dust.d_2)
        15 -> z_2.a(target as Set<*>)
        16 -> {
            val seal = target as PolymorphicSerializer
            // Builds an OPEN polymorphic descriptor with no element descriptors, filled by
            // ActionLambda for this serializer, and binds it to the serializer's baseClass through
            // ContextDescriptor.
            ContextDescriptor(
                DescriptorBuilders.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    arrayOf<SerialDescriptor>(),
                    ActionLambda(seal, 5),
                ),
                seal.baseClass,
            )
        }
        17 -> com.braze.models.outgoing.g_2.a(target as DeviceKey)
        18 -> com.braze.models.outgoing.event.a_2.b(target as o_2)
        19 -> {
            val enum = target as BuiltDescriptor
            DescriptorHashing.hashCodeOf(enum, enum.typeParameters)
        }
        20 -> BrazeFirebaseMessagingService.Companion.g(target as com.google.firebase.messaging.r_2)
        21 -> BrazeFirebaseMessagingService.Companion.a(target as Map<*, *>)
        22 -> BrazeNotificationActionUtils.a(target as BrazeNotificationPayload.ActionButton)
        23 -> BrazeNotificationStyleFactory.Companion.r(target as BrazeNotificationPayload.ConversationMessage)
        24 -> BrazeNotificationUtils.w(target as NotificationChannel)
        25 -> BrazePushReceiver.Companion.d(target as NotificationManagerCompat)
        26 -> com.braze.requests.h_2.a(target as n_2)
        27 -> {
            // Branches 27 and 28 only build a message string; nothing is logged here, so the
            // caller decides what happens to it.
            val span = target as SpanEvent
            "Span ${span.span.operationName} finished but duration already set; dropped spanId:${span.span.spanId} traceid:${span.span.traceId}"
        }
        28 -> "Trace ${(target as TraceRecord).id} write ignored: isWritten already true"
        else -> {
            val input = target as DismissHandler
            // The event is sent first and the controller closed afterwards, and the branch returns
            // Unit.
            input.events.send(NavigationLambdas(16))
            input.controller.close()
            Unit
        }
    }
}
