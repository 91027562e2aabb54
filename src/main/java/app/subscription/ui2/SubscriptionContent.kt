/*
 * Draws the action area of a subscription screen from the subscription's status.
 * SubscriptionStatusContent chooses a branch for each status type. A scheduled cancellation shows
 * a banner with the formatted start date, and a gift with zero months remaining shows the same
 * message with the gift end date. A cancelled status shows nothing. Other statuses show a cancel
 * button, except when the button flag is on and the status is paused or pause-scheduled. Each text
 * comes first from the supplied lookup and falls back to a bundled string resource when the lookup
 * returns an empty string.
 */
package app.subscription.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.translations.StringResource
import app.subscription9.ButtonBanner
import app.shared.ui.ButtonComposable
import app.trace.rememberNavTarget
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.format

/**
 * getString must return a String for the accessibility key because the result is cast. An empty
 * string switches to the bundled resource.
 */
@Composable
fun SubscriptionActionButton(
  actionDisplayText: String,
  isSwiped: Boolean,
  getString: (StringResource) -> Any,
  onModifyCancelClick: () -> Unit
) {

  val actionAvailableDesc = getString(StringResource.mobile_order_confirmation_accessibility_actionavailable)

  val accessibilityDesc =
    (actionAvailableDesc as String).ifEmpty {
      stringResource(
      id = R.string.mobile_order_confirmation_accessibility_actionavailable
    )
  }

  // Only the swiped variant fills the details slot, and it places there the swipe control that
  // calls onModifyCancelClick.
  if (isSwiped) {
    ButtonBanner(
      modifier = Modifier.padding(16.dp).fillMaxWidth(1f),
      text = actionDisplayText,
      iconId = R.drawable.ic_arrow_forward_24,
      accessibilityDescription = accessibilityDesc,
      detailsContent = *arrayOf<@Composable () -> Unit>({
        SubscriptionSwipeButton(
          getString = getString,
          onSwipeRight = onModifyCancelClick
        )
      })
    )
  } else {
    // Without the swipe, the banner gets no callback, so onModifyCancelClick goes unused in this
    // branch.
    ButtonBanner(
        modifier = Modifier.padding(16.dp).fillMaxWidth(1f),
        text = actionDisplayText,
        iconId = R.drawable.ic_arrow_forward_24,
        accessibilityDescription = accessibilityDesc)
  }
}

/**
 * A pill drag on the inner SwipeButton is what triggers onSwipeRight.
 */
@Composable
private fun SubscriptionSwipeButton(
  getString: (StringResource) -> Any,
  onSwipeRight: () -> Unit
) {

  ButtonContainer {
    SwipeButton(
      getString = getString,
      onPillDrag = onSwipeRight
    )
  }
}

@Composable
fun SubscriptionStatusContent(
  status: Subscription.Status,
  modifyCancellationButtonEnabled: Boolean,
  modifyCancellationConfirmationSwipeVisibility: Boolean,
  dynamicText: (StringResource) -> Any,
  onCancelClicked: () -> Unit,
  onRemoveCancelClicked: () -> Unit
) {
  when (status) {

    is ScheduledCancel -> {

      // The cast assumes dynamicText returns a String for this key; any other type throws a
      // ClassCastException.
      val cancelAlertLabel = dynamicText(StringResource.mobile_subscription_manage_cancelScheduled_message_label) as String

      // The start date, formatted with the market date pattern, is the single argument given to
      // the label's format. An empty label uses the bundled message with that same date instead.
      val actionDisplayText = if (cancelAlertLabel.isNotEmpty()) {
        cancelAlertLabel.format(
          status.startDate.format(dynamicText(StringResource.mobile_market_date_format)  as String),
        )
      } else {
        stringResource(
          R.string.mobile_subscription_manage_cancelScheduled_message,
          status.startDate.format(dynamicText(StringResource.mobile_market_date_format)  as String)
        )
      }

      SubscriptionActionButton(
        actionDisplayText = actionDisplayText,
        isSwiped = modifyCancellationConfirmationSwipeVisibility,
        getString = dynamicText,
        onModifyCancelClick = onRemoveCancelClicked
      )
    }

    is CancelledStatus -> {}

    is GiftedSubscriptionStatus -> {

      val giftedSubscriptionEndDate = status.giftTermEndDate
      // Zero remaining months is the only case that shows this banner. The banner never offers a
      // swipe, and its click does nothing.
      val shouldShowActionDisplayText = status.giftMonthsRemaining == 0

      if (shouldShowActionDisplayText) {
        val actionDisplayText = (dynamicText(StringResource.mobile_subscription_manage_cancelScheduled_message_label) as String).let { cancelAlertMessageLabel ->
          if (cancelAlertMessageLabel.isNotEmpty()) {
            cancelAlertMessageLabel.format(
              giftedSubscriptionEndDate.format(dynamicText(StringResource.mobile_market_date_format) as String)
            )
          } else {
            stringResource(
              R.string.mobile_subscription_manage_cancelScheduled_message,
              giftedSubscriptionEndDate.format(dynamicText(StringResource.mobile_market_date_format) as String)
            )
          }
        }

        SubscriptionActionButton(
          actionDisplayText = actionDisplayText,
          isSwiped = false,
          getString = dynamicText,
          onModifyCancelClick = {},
        )
      }
    }

    else -> {
      // With the flag off, the cancel button shows for every remaining status. With the flag on,
      // paused and pause-scheduled statuses get nothing.
      if (modifyCancellationButtonEnabled)
        when (status) {
          is Paused,
          is ScheduledPause ->
          {

          }

          else -> {
            // rememberNavTarget wraps onCancelClicked under the target name "cancel subscription".
            ButtonComposable(
              iconResId = R.drawable.glyph_link_open_nav,
              titleRes = R.string.mobile_subscription_manage_cancel_label,
              contentDescription = dynamicText(StringResource.mobile_subscription_manage_cancel_label) as String,
              onClick = rememberNavTarget(
                target = "cancel subscription", onClick = onCancelClicked
              )
            )
          }
        }
      else {
        ButtonComposable(
          iconResId = R.drawable.glyph_link_open_nav,
          titleRes = R.string.mobile_subscription_manage_cancel_label,
          contentDescription = dynamicText(StringResource.mobile_subscription_manage_cancel_label) as String,
          onClick = rememberNavTarget(
            target = "cancel subscription", onClick = onCancelClicked
          )
        )
      }
    }

  }

}
