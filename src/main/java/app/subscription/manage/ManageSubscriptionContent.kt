/*
 * Draws the manage-subscription screen body as a two-argument function of a composer object and a
 * flags value. It builds three areas from references taken through columnScope. The first is an
 * info column with the plan title, a status description and, when allowed, the manage actions. The
 * second is either an employee payment-methods and billing-history block or a subscription status
 * panel. The third is a message box for coupon results. Text comes from stringResolver, and the
 * callback properties are either passed straight to the section and panel calls or wrapped in
 * ForwardingCallback, ClickAction and LinkConstraints objects kept through the composer. A
 * non-empty message code both shows a banner and calls onCouponApplied.
 */
package app.subscription.manage

import U.G3_2
import U.S0_2
import Z.b1_2
import actions.ClickAction
import analytics.TrackedClick
import androidx.compose.foundation.layout.FillElement
import banner.MessageBanner
import callbacks.ForwardingCallback
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.NonManageableStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import com.valranor.android.shared.common.domain.model.market.TelvaDex
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.common.domain.model.market.Plan
import constraints.LinkConstraints
import coupon.CouponMessage
import coupon.MessageType
import kotlin.jvm.internal.Lambda
import app.translations.StringResource as StringKey
import menu.MenuItem
import billing.viewstate.SubscriptionDetailsViewState
import subscriptionstatus.SubscriptionStatusPanel
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeLocals

/**
 * Holds all screen inputs as constructor properties. The only property written during a pass is
 * contentState, which gets Unit on every pass that does not take the early exit.
 */
class ManageSubscriptionContent(
    val contentState: Z.a0_2<Any?>,
    val columnScope: o1.h_2,
    val onRetry: Function0<Any?>,
    val uiState: SubscriptionDetailsViewState,
    val isEmployee: Boolean,
    val subscription: Subscription?,
    val stringResolver: Function1<Any?, Any?>,
    val marketConfiguration: MarketConfiguration?,
    val showManageActions: Boolean,
    val isPauseAllowed: Boolean,
    val card: CardObj?,
    val isAddCardAllowed: Boolean,
    val isCancelAllowed: Boolean,
    val onCancel: Function1<Any?, Any?>,
    val onResume: Function1<Any?, Any?>,
    val onBillingHistory: Function0<Any?>,
    val isPauseEnabled: Boolean,
    val isResumeEnabled: Boolean,
    val onPaymentUpdate: Function2<Any?, Any?, Any?>,
    val onChangePlan: Function0<Any?>,
    val onCancelSubscription: Function0<Any?>,
    val onUpgrade: Function0<Any?>,
    val onReactivate: Function0<Any?>,
    val onContactSupport: Function0<Any?>,
    val onPauseConfirm: Function0<Any?>,
    val onResumeConfirm: Function0<Any?>,
    val onDismissSheet: Function0<Any?>,
    val cardDetails: CardDetailsDto?,
    val onUpdatePaymentMethod: Function2<Any?, Any?, Any?>,
    val showBanner: Boolean,
    val showDialog: Boolean,
    val isActive: Boolean,
    val onCouponApplied: Function0<Any?>,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerObject: Any?, changedFlags: Any?): Any? {
        val composer = composerObject as Z.p_2
        // When the low two bits of changedFlags equal 2 and composer.B() returns true, only
        // composer.R() runs and nothing below is emitted. For example, flags 6 (binary 110) masks
        // to 2 and can exit early, while flags 7 masks to 3 and always takes the full path. B() is
        // not called at all when the mask differs.
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
            composer.R()
        } else {
            contentState.value = Unit
            val layoutScope = columnScope
            layoutScope.d()
            composer.X(256208799)
            // Three references come from the scope reached through columnScope. infoRef anchors
            // the first column, and the details and message areas are later constrained against
            // infoRef through LinkConstraints.
            val refsScope = layoutScope.c().b as o1.h_2
            val infoRef = refsScope.b()
            val detailsRef = refsScope.b()
            val messageRef = refsScope.b()
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.c
            val horizontalPadding = 16f
            val columnModifier = androidx.compose.foundation.layout.a_2.n(fillMaxWidth, horizontalPadding, 0f, 2)
            // The value read back from the composer is kept unless it is the `empty` sentinel.
            // Only then is the shared infoColumn lambda substituted and passed to i0, so this
            // block never builds a new lambda of its own.
            var infoConstraints = composer.L()
            val empty = Z.l_2.a
            if (infoConstraints === empty) {
                infoConstraints = ManageSubscriptionLayoutLambdas.infoColumn
                composer.i0(infoConstraints)
            }
            val constrainedColumn = o1.h_2.a(columnModifier, infoRef, infoConstraints as Function1<Any?, Unit>)
            val verticalArrangement = G.k.c
            val startAlignment = l0.c_2.m
            // The node setup that follows (policy, local map, composite key, modifier) is repeated
            // with the same shape for five nodes. These are the info column, the details column,
            // the payment row, the status panel box and the message box, so a change to one copy
            // usually belongs in all five.
            val columnPolicy = G.w_2.a(verticalArrangement, startAlignment, composer, 0)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materializedColumn = l0.a_2.c(composer, constrainedColumn)
            val nodeConstructor = K0.k.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = K0.k.f
            Z.b_2.p(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = K0.k.e
            Z.b_2.p(composer, localMap, setLocalMap)
            val setCompositeKey = K0.k.g
            if (composer.O || composer.L() != compositeKey) {
                t2.d_2.k(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = K0.k.d
            Z.b_2.p(composer, materializedColumn, setModifier)
            val modifierCompanion = l0.m_2.b
            val titleModifier = androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, 24f, 0f, horizontalPadding, 5)
            val resolver = stringResolver
            // The title is resolved through stringResolver and cast to String, so a resolver that
            // returns another type for this key throws here.
            val infoTitle = resolver.invoke(StringKey.mobile_subscription_manage_info_title) as String
            val typographyLocal: b1_2 = ThemeLocals.LocalAppTypography
            // The text style is the sectionTitle field of the AppTypography value read with
            // composer.k from ThemeLocals.LocalAppTypography.
            G3_2.b(infoTitle, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as AppTypography).sectionTitle, composer, 48, 0, 65532)
            val config = marketConfiguration
            val employee = isEmployee
            val state = uiState
            val sub = subscription
            // The plan block appears when the subscription has a non-empty name, or when the user
            // is an employee holding an employee card. Because && binds tighter than ||, sub =
            // null with hasEmployeeCard and isEmployee both true still enters. A subscription
            // named "" with isEmployee false does not.
            if (sub != null && sub.name.length > 0 || state.hasEmployeeCard && employee) {
                composer.X(975486542)
                var planTitle: String?
                if (sub != null && sub.hasPendingPlanMigration) {
                    val solleLix: TelvaDex? = config?.solleLix
                    val plan: Plan? = solleLix?.plan
                    planTitle = plan?.title ?: sub.name
                } else if (sub != null) {
                    planTitle = sub.name
                } else {
                    planTitle = null
                }
                // The employee label replaces any plan title for employee card holders. It also
                // fills in when there is no subscription and planTitle is still null.
                if (state.hasEmployeeCard && employee || planTitle == null) {
                    composer.X(976065498)
                    val goldCardLabel = resolver.invoke(StringKey.mobile_wallet_employee_goldcard_label) as CharSequence
                    // An empty gold-card label falls back to the result of O3.g_2.T for a fixed
                    // id. Either result is cast to String.
                    planTitle = (if (goldCardLabel.length == 0) O3.g_2.T(2131952976, composer) else goldCardLabel) as String
                    composer.p(false)
                } else {
                    composer.X(976466979)
                    composer.p(false)
                }
                // planTitle cannot be null here, because a null value always went through the
                // employee-label branch above.
                ManageSubscriptionSections.planRow(2131952800, resolver.invoke(StringKey.mobile_subscription_manage_yourPlan_label) as String, planTitle, composer, 0)
                S0_2.c(null, AppColors.divider, 1f, 0f, composer, 384, 9)
                t2.d_2.n(modifierCompanion, horizontalPadding, composer, false)
            } else {
                composer.X(946602323)
                composer.p(false)
            }
            val hasEmployeeCard = state.hasEmployeeCard
            val messageCode = state.messageCode
            // The description gets no status for employee card holders or when there is no
            // subscription. Otherwise it gets sub.status, which may itself be null.
            val descriptionStatus: Subscription.Status? = if (hasEmployeeCard && employee || sub == null) null else sub.status
            // The ForwardingCallback around the resolver is rebuilt only when g(resolver) is true
            // or the read-back value is the `empty` sentinel. Otherwise the stored wrapper is
            // reused. The same guard surrounds every ForwardingCallback, ClickAction and
            // LinkConstraints built further down.
            val resolverChanged = composer.g(resolver)
            var describeStatus = composer.L()
            if (resolverChanged || describeStatus === empty) {
                describeStatus = ForwardingCallback(resolver, 3)
                composer.i0(describeStatus)
            }
            SubscriptionStatusSection.statusDescription(descriptionStatus, describeStatus as Function1<Any?, Any?>, composer, 0)
            G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierCompanion, horizontalPadding))
            // Manage actions need three things: showManageActions true, a non-null subscription
            // status, and a status that is not a NonManageableStatus. Failing either of the last
            // two runs only the X/p pair of the inner else branch.
            if (showManageActions) {
                composer.X(977511307)
                val status: Subscription.Status? = if (sub != null) sub.status else null
                if (status != null && status !is NonManageableStatus) {
                    composer.X(977660448)
                    val actionResolverChanged = composer.g(resolver)
                    var actionResolver = composer.L()
                    if (actionResolverChanged || actionResolver === empty) {
                        actionResolver = ForwardingCallback(resolver, 4)
                        composer.i0(actionResolver)
                    }
                    val cancelCallback = onCancel
                    val cancelChanged = composer.g(cancelCallback)
                    var cancelAction = composer.L()
                    if (cancelChanged || cancelAction === empty) {
                        cancelAction = ForwardingCallback(cancelCallback, 5)
                        composer.i0(cancelAction)
                    }
                    val resumeCallback = onResume
                    val resumeChanged = composer.g(resumeCallback)
                    var resumeAction = composer.L()
                    if (resumeChanged || resumeAction === empty) {
                        resumeAction = ForwardingCallback(resumeCallback, 6)
                        composer.i0(resumeAction)
                    }
                    // manageActions receives the raw properties rather than the local copies. It
                    // also gets three wrappers, for the resolver, onCancel and onResume, each a
                    // ForwardingCallback with its own integer argument.
                    ManageSubscriptionSections.manageActions(
                        subscription, marketConfiguration, isPauseAllowed, card, uiState, isAddCardAllowed, isCancelAllowed,
                        actionResolver as Function1<Any?, Any?>, cancelAction as Function1<Any?, Any?>,
                        resumeAction as Function1<Any?, Any?>, composer, 0
                    )
                    composer.p(false)
                } else {
                    composer.X(977584529)
                    composer.p(false)
                }
            } else {
                // This branch only calls X. The p(false) after the if/else runs for both outer
                // branches, while the inner branches above already pair their own X and p calls.
                composer.X(946602323)
            }
            composer.p(false)
            composer.p(true)
            val isEmployeeCardView = state.hasEmployeeCard
            val topStart = l0.c_2.a
            // Employee card holders get the payment methods and billing history rows instead of the status panel.
            if (isEmployeeCardView && employee) {
                composer.X(260387288)
                // The details column is placed against infoRef through LinkConstraints. It holds a
                // payment-methods title row followed by the billing-history menu row.
                val infoRefChanged = composer.g(infoRef)
                var detailsConstraints = composer.L()
                if (infoRefChanged || detailsConstraints === empty) {
                    detailsConstraints = LinkConstraints(infoRef, 4)
                    composer.i0(detailsConstraints)
                }
                val detailsModifier = o1.h_2.a(modifierCompanion, detailsRef, detailsConstraints as Function1<Any?, Unit>)
                val detailsPolicy = G.w_2.a(verticalArrangement, startAlignment, composer, 0)
                val detailsKey = composer.P
                val detailsLocalMap = composer.m()
                val materializedDetails = l0.a_2.c(composer, detailsModifier)
                composer.b0()
                if (composer.O) {
                    composer.l(nodeConstructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, detailsPolicy, setMeasurePolicy)
                Z.b_2.p(composer, detailsLocalMap, setLocalMap)
                if (composer.O || composer.L() != detailsKey) {
                    t2.d_2.k(detailsKey, composer, detailsKey, setCompositeKey)
                }
                Z.b_2.p(composer, materializedDetails, setModifier)
                val paymentRowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.q_2.d(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1f),
                        AppColors.paymentMethodsBackground, s0.E_2.a
                    ), horizontalPadding, 12f
                )
                val rowPolicy = G.f0_2.a(G.k.a, l0.c_2.j, composer, 0)
                val rowKey = composer.P
                val rowLocalMap = composer.m()
                val materializedRow = l0.a_2.c(composer, paymentRowModifier)
                composer.b0()
                if (composer.O) {
                    composer.l(nodeConstructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, rowPolicy, setMeasurePolicy)
                Z.b_2.p(composer, rowLocalMap, setLocalMap)
                if (composer.O || composer.L() != rowKey) {
                    t2.d_2.k(rowKey, composer, rowKey, setCompositeKey)
                }
                Z.b_2.p(composer, materializedRow, setModifier)
                G3_2.b(
                    resolver.invoke(StringKey.mobile_subscriptions_manage_payment_methods_title) as String, null, 0L, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as AppTypography).cardTitle, composer, 0, 0, 65534
                )
                composer.p(true)
                val billingLabel = resolver.invoke(StringKey.mobile_subscriptions_manage_menu_billingHistory) as String
                val billingCallback = onBillingHistory
                val billingChanged = composer.g(billingCallback)
                var billingAction = composer.L()
                // The billing row's tap goes through a ClickAction wrapping onBillingHistory.
                // TrackedClick.modifier pairs that action with the "billing history" label.
                if (billingChanged || billingAction === empty) {
                    billingAction = ClickAction(billingCallback, 1)
                    composer.i0(billingAction)
                }
                MenuItem.row(2131230937, 2131952869, billingLabel, null, TrackedClick.modifier("billing history", billingAction as Function0<Any?>, composer, 6), composer, 0, 8)
                composer.p(true)
                composer.p(false)
            } else {
                // Outside the employee case, the status panel appears only when both the
                // subscription and its status are non-null. Otherwise only X runs here, and the
                // p(false) after this if/else is shared by both branches.
                if (sub?.status != null) {
                    composer.X(262214583)
                    val infoRefChanged = composer.g(infoRef)
                    var panelConstraints = composer.L()
                    if (infoRefChanged || panelConstraints === empty) {
                        panelConstraints = LinkConstraints(infoRef, 5)
                        composer.i0(panelConstraints)
                    }
                    val panelModifier = o1.h_2.a(modifierCompanion, detailsRef, panelConstraints as Function1<Any?, Unit>)
                    val panelPolicy = G.q_2.d(topStart, false)
                    val panelKey = composer.P
                    val panelLocalMap = composer.m()
                    val materializedPanel = l0.a_2.c(composer, panelModifier)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.l0()
                    }
                    Z.b_2.p(composer, panelPolicy, setMeasurePolicy)
                    Z.b_2.p(composer, panelLocalMap, setLocalMap)
                    if (composer.O || composer.L() != panelKey) {
                        t2.d_2.k(panelKey, composer, panelKey, setCompositeKey)
                    }
                    Z.b_2.p(composer, materializedPanel, setModifier)
                    val currentStatus = sub.status
                    // Unlike the plan row above, this title does not fall back to the subscription
                    // name. A missing configuration, solleLix, plan or title yields an empty
                    // string.
                    val planTitle: String = config?.solleLix?.plan?.title ?: ""
                    val scheduleChangeInfo: SubscriptionScheduleChangeInfo? = sub.subscriptionScheduleChangeInfo
                    val hasPendingPriceChange = sub.hasPendingPriceChange
                    // The pause-not-allowed text is resolved here and handed to the panel as a
                    // plain String.
                    val pauseNotAllowedMessage = resolver.invoke(StringKey.mobile_sollelix_manage_pause_notallowed_message_label) as String
                    val employeeCard = state.hasEmployeeCard
                    val panelResolverChanged = composer.g(resolver)
                    var panelResolver = composer.L()
                    if (panelResolverChanged || panelResolver === empty) {
                        panelResolver = ForwardingCallback(resolver, 7)
                        composer.i0(panelResolver)
                    }
                    val active = isActive
                    // The panel receives onBillingHistory and the other sheet and action callbacks
                    // unwrapped, whereas the employee branch wraps onBillingHistory in
                    // ClickAction.
                    SubscriptionStatusPanel.panel(
                        currentStatus, planTitle, scheduleChangeInfo, isPauseEnabled, isResumeEnabled, onPaymentUpdate,
                        onChangePlan, onCancelSubscription, onBillingHistory, onUpgrade, onReactivate, onContactSupport,
                        onPauseConfirm, onResumeConfirm, onDismissSheet, hasPendingPriceChange, cardDetails,
                        onUpdatePaymentMethod, pauseNotAllowedMessage, employeeCard, isEmployee,
                        panelResolver as Function1<Any?, Any?>, showBanner, showDialog, active, composer, 0
                    )
                    composer.p(true)
                } else {
                    composer.X(228099145)
                }
                composer.p(false)
            }
            // The message box is built under messageRef and constrained against infoRef whether or
            // not a message exists. Only its content depends on messageCode.
            val messagePadding = androidx.compose.foundation.layout.a_2.n(modifierCompanion, 32f, 0f, 2)
            val infoRefChanged = composer.g(infoRef)
            var messageConstraints = composer.L()
            if (infoRefChanged || messageConstraints === empty) {
                messageConstraints = LinkConstraints(infoRef, 6)
                composer.i0(messageConstraints)
            }
            val messageModifier = androidx.compose.foundation.layout.a_2.j(
                o1.h_2.a(messagePadding, messageRef, messageConstraints as Function1<Any?, Unit>), -18f
            )
            val messagePolicy = G.q_2.d(topStart, false)
            val messageKey = composer.P
            val messageLocalMap = composer.m()
            val materializedMessage = l0.a_2.c(composer, messageModifier)
            composer.b0()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, messagePolicy, setMeasurePolicy)
            Z.b_2.p(composer, messageLocalMap, setLocalMap)
            if (composer.O || composer.L() != messageKey) {
                t2.d_2.k(messageKey, composer, messageKey, setCompositeKey)
            }
            Z.b_2.p(composer, materializedMessage, setModifier)
            // The banner and the coupon callback run only for a non-empty messageCode.
            if (messageCode.length > 0) {
                composer.X(-236204854)
                // Only the two coupon success codes map to a Success banner. Expired,
                // UserHasNoPaymentMethod and any unrecognised code all map to Error; for example,
                // SuccessRemoveCoupon gives Success and an unknown code gives Error.
                MessageBanner.show(
                    state.message,
                    if (messageCode == CouponMessage.SuccessAddCoupon.code) MessageType.Success.code
                    else if (messageCode == CouponMessage.SuccessRemoveCoupon.code) MessageType.Success.code
                    else if (messageCode == CouponMessage.Expired.code) MessageType.Error.code
                    else if (messageCode == CouponMessage.UserHasNoPaymentMethod.code) MessageType.Error.code
                    else MessageType.Error.code,
                    false, null, 0f, composer, 0, 28
                )
                // onCouponApplied is called inside this content pass, right after the banner, on
                // every pass that sees a non-empty messageCode.
                onCouponApplied.invoke()
            } else {
                composer.X(-273351069)
            }
            composer.p(false)
            composer.p(true)
            composer.p(false)
        }
        return Unit
    }
}
