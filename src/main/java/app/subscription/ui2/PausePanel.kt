/*
 * Renders the pause section of a subscription management screen with Jetpack Compose.
 * PausedSubscriptionContent branches on the runtime type of the subscription status and on the
 * isSkip flag. It builds an AnnotatedString of normal-weight message text and bold formatted
 * dates, then passes it to one of three ButtonBanner wrappers that differ only in modifier and
 * button. Every visible string comes from the onLabel lookup, and most lookups fall back to a
 * bundled Android string resource when they return an empty string. Statuses outside the pause
 * cases render either nothing or the PauseSubscriptionButton, which starts a pause.
 */
package app.subscription.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.shared.ui.ButtonComposable
import app.subscription9.ButtonBanner
import app.trace.rememberNavTarget
import app.translations.StringResource
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.format2

/**
 * Banner with one primary button labelled from the resume-immediately key. The click handler
 * ignores the three arguments ButtonComposable passes and just calls onClick. This is the only
 * banner variant that adds the "pause_info_panel" test tag.
 */
@Composable
fun PauseInfoPanelWithAction(title: String, text: AnnotatedString, onClick: () -> Unit, onLabel: (StringResource) -> String) {
    // An empty lookup result is replaced by the bundled resource before it is used as the banner's
    // accessibility label. The same fallback is repeated in all three banner variants.
    val noAction = onLabel(StringResource.mobile_order_confirmation_accessibility_actionavailable).ifEmpty {
        stringResource(R.string.mobile_order_confirmation_accessibility_actionnoaction)
    }
    ButtonBanner(
        modifier = Modifier.testTag("pause_info_panel").padding(16.dp).fillMaxWidth(),
        icon = R.drawable.chevron_right,
        titleText = title,
        accessibilityLabel = noAction,
        description = text,
        buttons = arrayOf<@Composable () -> Unit>({
            ButtonComposable(
                icon = R.drawable.refresh,
                label = onLabel(StringResource.mobile_subscription_manage_resume_immediately_button_label),
                style = ButtonStyle.PrimaryNoFullWidth,
                testTag = "pause_resume_button",
                activityPrefix = "resume"
            ) { _, _, _ -> onClick() }
        })
    )
}

/**
 * Same banner built with an empty buttons array and no test tag, so it shows title and description
 * only.
 */
@Composable
fun PauseInfoPanelPlain(title: String, text: AnnotatedString, onLabel: (StringResource) -> String) {
    val noAction = onLabel(StringResource.mobile_order_confirmation_accessibility_actionavailable).ifEmpty {
        stringResource(R.string.mobile_order_confirmation_accessibility_actionnoaction)
    }
    ButtonBanner(
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        icon = R.drawable.chevron_right,
        titleText = title,
        accessibilityLabel = noAction,
        description = text,
        buttons = arrayOf()
    )
}

/**
 * Same layout as PauseInfoPanelWithAction, but the single button uses the Secondary style and the
 * update-credit-card label. Its click still only calls onClick.
 */
@Composable
fun PauseInfoPanelWithSecondaryAction(
    title: String,
    text: AnnotatedString,
    onClick: () -> Unit,
    onLabel: (StringResource) -> String
) {
    val noAction = onLabel(StringResource.mobile_order_confirmation_accessibility_actionavailable).ifEmpty {
        stringResource(R.string.mobile_order_confirmation_accessibility_actionnoaction)
    }
    ButtonBanner(
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        icon = R.drawable.chevron_right,
        titleText = title,
        accessibilityLabel = noAction,
        description = text,
        buttons = arrayOf<@Composable () -> Unit>({
            ButtonComposable(
                icon = R.drawable.refresh,
                label = onLabel(StringResource.mobile_subscription_update_credit_card_button_label),
                style = ButtonStyle.Secondary,
                testTag = "pause_resume_now_instead_label",
                activityPrefix = "update_cc"
            ) { _, _, _ -> onClick() }
        })
    )
}

/**
 * Chooses the panel from the status type first and isSkip second. hasPendingPause,
 * hideActionButtons and pauseInfoAccessibilityLabel are read only in the final else branch.
 * onRemovePauseClicked drives every pause panel except the skip case of Paused, which uses
 * onResumeNowClicked.
 */
@Composable
fun PausedSubscriptionContent(
    status: Subscription.Status,
    isSkip: Boolean,
    hasPendingPause: Boolean,
    pauseInfoAccessibilityLabel: String,
    hideActionButtons: Boolean,
    onRemovePauseClicked: () -> Unit,
    onPauseClicked: () -> Unit,
    onResumeNowClicked: () -> Unit,
    onLabel : (StringResource) -> String
) {
    // The date format is itself a translatable key, resolved through onLabel at each format2 call,
    // so every date follows the translated pattern.
    val dateFormat = StringResource.mobile_market_date_format
    when (status) {
        is ScheduledPause -> {
            // With isSkip, the body shows the pause date and then the resume date, each in bold
            // after its normal-weight message. The two appendLine calls leave a blank line between
            // the two parts.
            if (isSkip) {
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                       append(
                            onLabel(StringResource.mobile_subscription_manage_pauseScheduled_immediate_message_label)
                        )
                    }
                    // The space is appended outside both styled spans, so it takes the default
                    // style between the message and the bold date.
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(status.pauseDate.format2(onLabel(dateFormat)))
                    }
                    appendLine()
                    appendLine()
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(
                            onLabel(StringResource.mobile_subscription_manage_pauseScheduled_immediate_resume_message_label).ifEmpty {
                                stringResource(R.string.payment_auth_paymentmethod_expired_message_description)
                            }
                        )
                    }
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(status.resumeDate.format2(onLabel(dateFormat)))
                    }
                    // Ends the body with a newline after the resume date.
                    appendLine()
                }

                PauseInfoPanelWithAction(
                    title = onLabel(StringResource.mobile_subscription_manage_pause_pause_information_title),
                    text = text,
                    onClick = onRemovePauseClicked,
                    onLabel = onLabel
                )
            } else {
                // Without isSkip, the body shows only the resume date, and the pause date moves
                // into the title built below.
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(
                            onLabel(StringResource.mobile_subscription_manage_paused_message_description)
                                .ifEmpty {
                                    stringResource(R.string.mobile_referral_share_invited_friends_description)
                                }
                        )
                    }
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(status.resumeDate.format2(onLabel(dateFormat)))
                    }
                }

                // The translated label is a format pattern for the pause date; fall back to the bundled resource
                val pauseInfoTitle = onLabel(StringResource.mobile_subscription_manage_pauseScheduled_message_label).let {
                    // For a label with one %s placeholder, String.format substitutes the formatted
                    // pause date. A label without a placeholder comes back unchanged, and one with
                    // two placeholders throws MissingFormatArgumentException.
                    if (it.isNotEmpty()) {
                        String.format(it, status.pauseDate.format2(onLabel(dateFormat)))
                    } else {
                        // In the fallback path the formatted pause date is passed as the format
                        // argument of the bundled resource instead.
                        stringResource(R.string.mobile_subscription_manage_pause_pause_information_title, status.pauseDate.format2(onLabel(dateFormat)))
                    }
                }
                PauseInfoPanelWithAction(
                    title = pauseInfoTitle,
                    text = text,
                    onClick = onRemovePauseClicked,
                    onLabel = onLabel
                )
            }
        }

        is Paused -> {
            // A paused subscription with isSkip shows the resume date and then a
            // resume-now-instead line. Its button calls onResumeNowClicked rather than removing
            // the pause.
            if (isSkip) {
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(
                            onLabel(StringResource.mobile_subscription_manage_pauseScheduled_immediate_resume_message_label)
                                .ifEmpty {
                                    stringResource(R.string.payment_auth_paymentmethod_expired_message_description)
                                }
                        )
                    }
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(status.resumeDate.format2(onLabel(dateFormat)))
                    }
                    appendLine()
                    appendLine()
                    // This line is appended without withStyle, so it keeps the default style.
                    append(onLabel(StringResource.mobile_subscription_manage_paused_resumeNow_instead_message_label).ifEmpty {
                        stringResource(R.string.mobile_referral_share_invite_button_label)
                    })
                    appendLine()
                }

                // This is the only branch that uses the secondary-action banner.
                PauseInfoPanelWithSecondaryAction(
                    title = onLabel(StringResource.mobile_subscription_manage_pause_pause_information_title),
                    text = text,
                    onClick = onResumeNowClicked,
                    onLabel = onLabel
                )
            } else {
                // Without isSkip, the body is the same as the non-skip scheduled pause body:
                // paused message and then the bold resume date.
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(onLabel(StringResource.mobile_subscription_manage_paused_message_description).ifEmpty {
                             stringResource(R.string.mobile_referral_share_invited_friends_description)
                        })
                    }
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(status.resumeDate.format2(onLabel(dateFormat)))
                    }
                }

                // The title comes from the paused-message key here rather than the
                // pause-information title used in the skip cases.
                PauseInfoPanelWithAction(
                    title = onLabel(StringResource.mobile_subscription_manage_paused_message_label).ifEmpty {
                        stringResource(R.string.mobile_referral_message_label)
                    },
                    text = text,
                    onClick = onRemovePauseClicked,
                    onLabel = onLabel
                )
            }
        }

        is CancelledStatus, is ScheduledCancel -> {}

        else -> {
            // Covers every remaining status, including ActiveStatus. Skipping with no pending
            // pause shows an informational panel whose body is pauseInfoAccessibilityLabel in
            // normal weight. Otherwise a pause button is offered.
            if (isSkip && !hasPendingPause)
                PauseInfoPanelPlain(
                    title = onLabel(StringResource.mobile_subscription_manage_pause_pause_information_title),
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(pauseInfoAccessibilityLabel)
                        }
                    },
                    onLabel = onLabel
                )
            else {
                // hideActionButtons suppresses only this pause button. The pause panels above
                // always show their buttons.
                if (!hideActionButtons)
                    PauseSubscriptionButton(status, onPauseClicked, onLabel)
            }
        }
    }
}

/**
 * Because && binds tighter than ||, the guard reads as (ActiveStatus and active) or
 * ScheduledCancel, and the smart cast lets it read state.active. A null state, or an ActiveStatus
 * whose active is false, passes the guard and shows the button. A ScheduledCancel status never
 * reaches this function from PausedSubscriptionContent, but the guard still covers direct callers.
 */
@Composable
fun PauseSubscriptionButton(
    state: Subscription.Status?,
    onPauseClicked: () -> Unit,
    onLabel : (StringResource) -> String
) {
    // No pause button for an active subscription flagged as active or one already scheduled to cancel
    if (state is ActiveStatus && state.active ||
        state is ScheduledCancel
    ) return

    // Both labelRes and the looked-up label are passed. The click activity is what
    // rememberNavTarget returns for the name "pause subscription", and its block runs
    // onPauseClicked.
    ButtonComposable(
        icon = R.drawable.pause,
        labelRes = R.string.mobile_subscription_manage_pause_label,
        label = onLabel(StringResource.mobile_subscription_manage_pause_label),
        testTag = "pause_subscription",
        activity = rememberNavTarget("pause subscription") {
            onPauseClicked()
        }
    )
}
