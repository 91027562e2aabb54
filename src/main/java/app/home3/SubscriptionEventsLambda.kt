/*
 * Turns one subscription into analytics events. Its status first picks the status, plan and
 * scheduled-change labels. A status event is sent every time. Plan and days-since-activation
 * events follow for a subscription that is not cancelled, and screen events for a cancelled one.
 * The function ends with a scheduled-change event when one is known, or the help screen event when
 * nothing is scheduled.
 */
package app.home3

import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import account.DaysSinceSubscribedUpdate as DaysSinceActivation
import account.SubscriptionPlanUpdate as PlanTypeChanged
import account.PendingSubStatusUpdate as ScheduledChangeEvent
import account.SubscriptionStatusUpdate as SubscriptionStatusChanged
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

internal fun HomeViewModel.handleSubscriptionEvents(entity: Subscription) {
    val eventSink = eventSink
    // The defaults describe an active paid subscription with nothing scheduled; only the matching
    // status branch overrides them.
    var subscriptionStatus = "active"
    var planType = "paid"
    var scheduledEvent = ""

    val status = entity.status
    when (status) {
        is ActiveStatus -> if (status.active) planType = "trial"
        is CancelledStatus -> {
            subscriptionStatus = "cancelled"
            // An empty plan label means no plan event, though the cancelled branch below skips
            // that event anyway.
            planType = ""
        }
        is Paused -> subscriptionStatus = "paused"
        is ScheduledPause -> scheduledEvent = "pause"
        is ScheduledCancel -> scheduledEvent = "cancellation"
        else -> Unit
    }

    eventSink.accept(SubscriptionStatusChanged(subscriptionStatus))

    if (entity.status !is CancelledStatus) {
        // Waits for SubscriptionStateMachine, which exists nowhere:
        // viewModelScope.launch(block = SubscriptionStateMachine(this@handleSubscriptionEvents))
        if (planType.isNotEmpty()) {
            eventSink.accept(PlanTypeChanged(planType))
        }
        if (entity.activatedAt != null) {
            // Counts whole days from activatedAt to today; e.g. activation two days ago gives 2.
            val daysSince = ChronoUnit.DAYS.between(entity.activatedAt, LocalDate.now())
            eventSink.accept(DaysSinceActivation(daysSince))
        }
    } else {
        sendScreenEvents(trackHelp = false)
    }

    if (scheduledEvent.isNotEmpty()) {
        eventSink.accept(ScheduledChangeEvent(scheduledEvent))
    } else if (entity.hasScheduledChanges) {
        val nextPrice = entity.subscriptionScheduleChangeInfo?.price?.centAmount
        if (nextPrice != null) {
            // A higher planAmount.value than the scheduled centAmount means downgrade. E.g. 999
            // against 1299 gives upgrade, and equal values also count as upgrade. With no
            // scheduled price, nothing is sent.
            val direction = if (entity.planAmount.value > nextPrice) "downgrade" else "upgrade"
            eventSink.accept(ScheduledChangeEvent(direction))
        }
    } else {
        // Sends only the help screen event.
        sendScreenEvents(trackHome = false, trackAccount = false, trackBilling = false)
    }
}
