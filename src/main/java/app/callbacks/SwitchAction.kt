/*
 * Wraps UI and background actions as a function object that takes no arguments. A constructor
 * stores up to four captured values plus a case number, and invoke casts the values back by slot
 * and runs the chosen branch. The branches select options, close bottom sheets, start a
 * subscription or its purchase, handle push-notification consent, make Braze calls, publish a work
 * record, open place autocomplete, move work to the foreground, submit text and navigate to shop
 * selection. Callers must fill the slots in the order the matching branch casts them, or invoke
 * fails with a ClassCastException.
 */
package app.callbacks

import analytics.events.SelectShopEvent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.impl.foreground.SystemForegroundService
import app.activity.ActivityLauncher
import app.bag.EmptyState
import app.bag5.BagViewModel
import app.completion.CompletableHandle
import app.completion.DefaultCompletableHandle
import app.event.SendUserOptionForPushNotificationEvent
import app.grants.FlowUtils
import app.home3.HomeViewModel
import app.lambdas.SharedCallback
import app.layout.ModalBottomSheetScope
import app.main.MainViewModel
import app.market2.AppPushState
import app.menu.model.BaristaOption
import app.navigation3.CardActionHolder
import app.permissions.NotificationSettings
import app.prerequisite.WorkRecord
import app.result.PlacesLauncher
import app.runtime.state.MutableState
import app.runtime.state.SelectionState
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.shopprompt.ShopPromptViewModel
import app.subscription2.SubscriptionViewModel
import app.tracking.TrackingEvent
import app.work.ForegroundDetails
import app.work.WorkLogger
import app.work.foreground.ForegroundIntentFactory
import app.work.processing.WorkProcessor
import app.work.spec.toWorkGeneration
import app.work.utils.ForegroundWorkerContext
import app.work.utils.WakeLockFactory
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import java.util.Base64
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Runs one of several UI callbacks, chosen by [caseIndex], on the captured values. */
class SwitchAction : () -> Any? {
    /**
     * Chooses the branch in invoke. Cases 0 and 7 are fixed by their constructors, the other cases
     * are set by the caller, and any number without its own branch runs the shop-prompt branch.
     */
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        viewModel: ViewModel,
        permissionRef: Ref.ObjectRef<*>,
        sheetScope: ModalBottomSheetScope,
        context: Context,
        settingsOpener: CardActionHolder,
        key: Int,
    ) {
        // Matches the slot layout of case 3, which reads the view model, permission holder,
        // Context and settings opener in that order.
        caseIndex = key
        first = viewModel
        second = permissionRef
        third = context
        fourth = settingsOpener
    }

    constructor(
        scope: CoroutineScope,
        record: WorkRecord,
        resultRef: Ref.ObjectRef<*>,
        onResult: Function1<*, *>,
    ) {
        // Fixes case 7. onResult goes into the first slot and the scope into the second, because
        // that branch reads them from there.
        caseIndex = 7
        second = scope
        third = record
        fourth = resultRef
        first = onResult
    }

    /**
     * General form used by the other cases; the caller must order o1 to o4 as the chosen branch
     * casts them.
     */
    constructor(o1: Any?, o2: Any?, o3: Any?, o4: Any?, key: Int) {
        caseIndex = key
        first = o1
        second = o2
        third = o3
        fourth = o4
    }

    constructor(
        isSelectable: Function1<*, *>,
        option: BaristaOption,
        selectedKey: MutableState<*>,
        onOptionSelected: Function1<*, *>,
    ) {
        // Fixes case 0. onOptionSelected is stored in the second slot and the option in the third,
        // which matches that branch and not the parameter order.
        caseIndex = 0
        first = isSelectable
        third = option
        fourth = selectedKey
        second = onOptionSelected
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val isSelectable = first as Function1<Any?, Any?>
                val option = third as BaristaOption
                val selectedKey = fourth as MutableState<String?>
                val onOptionSelected = second as Function1<Any?, Any?>
                // The key is stored before onOptionSelected runs, so the callback already sees the
                // new selection; an option rejected by isSelectable changes nothing.
                if (isSelectable.invoke(option) as Boolean) {
                    selectedKey.value = option.key
                    onOptionSelected.invoke(option)
                }
                Unit
            }
            1 -> {
                val sheetState = first as ModalSheetState
                val scope = second as CoroutineScope
                val onClosed = third as Function0<*>
                val onHidden = fourth as Function0<*>
                // A visible sheet is hidden in a coroutine, and onHidden runs only after hide
                // returns; an already hidden sheet calls onClosed at once, so exactly one of the
                // two callbacks runs.
                if (sheetState.isVisible) {
                    scope.launch {
                        sheetState.hide()
                        onHidden.invoke()
                    }
                } else {
                    onClosed.invoke()
                }
                Unit
            }
            2 -> {
                val sub = first as SubscriptionViewModel
                val bag = second as SubscriptionBag
                val launcher = third as ActivityLauncher
                val region = fourth as TaxRegion

                val planType = bag.planTitle
                var appliedPromoCode: String? = null

                // Only isSkipPayment equal to true takes the activation path; false and null both
                // take the purchase path.
                if (bag.bagInfo.isSkipPayment == true) {
                    // Both paths clear the coupon state first and then log the label of the button
                    // shown.
                    sub.couponState.update { EmptyState }
                    sub.analytics.showActivateButton("Activate subscription")

                    // The work is launched without waiting for it, so the promo check and
                    // analytics below run right after the launch and use the state as it is at
                    // that moment.
                    sub.viewModelScope.launch {
                        sub.activateSubscription(
                            bag,
                            launcher,
                            planType = planType,
                            region = region,
                        )
                    }

                    if (sub.state.value.isPromoSuccess) {
                        // lineItems[0] needs at least one line item; a missing discount gives an
                        // empty code instead of null.
                        appliedPromoCode = bag.bagInfo.lineItems[0].discount?.couponId.orEmpty()
                    }

                    // A skip-payment activation reports an amount of 0.0 and no location.
                    sub.analytics.showPurchaseConfirmation(
                        subscriptionBag = bag,
                        amount = 0.0,
                        promoCode = appliedPromoCode,
                        items = SubscriptionViewModel.buildPaymentItems(bag.bagInfo.lineItems[0], planType, region),
                        location = null,
                    )
                } else {
                    sub.couponState.update { EmptyState }
                    sub.analytics.showActivateButton("Proceed")

                    // The payment items are built once and shared by the purchase call and the
                    // confirmation event.
                    val paymentItems = SubscriptionViewModel.buildPaymentItems(bag.bagInfo.lineItems[0], planType, region)

                    sub.viewModelScope.launch {
                        sub.initiateSubscriptionPurchase(
                            subscriptionBag = bag,
                            activityLauncher = launcher,
                            paymentItems = paymentItems,
                            planType = planType,
                            region = region,
                        )
                    }

                    if (sub.state.value.isPromoSuccess) {
                        appliedPromoCode = bag.bagInfo.lineItems[0].discount?.couponId.orEmpty()
                    }

                    // The paid path reports the amount due converted from cents, so 1299 becomes
                    // 12.99, with location "signup".
                    sub.analytics.showPurchaseConfirmation(
                        subscriptionBag = bag,
                        amount = bag.amountDue.centAmount / 100.0,
                        promoCode = appliedPromoCode,
                        items = paymentItems,
                        location = "signup",
                    )
                }
                Unit
            }
            3 -> {
                val viewModel = first as MainViewModel
                val permissionRef = second as Ref.ObjectRef<*>
                val context = third as Context
                val settingsOpener = fourth as CardActionHolder
                // Sends the user's "Yes please" answer before deciding how push permission is
                // handled.
                viewModel.loadInitialState()
                viewModel.getScreenState().send(SendUserOptionForPushNotificationEvent("Yes please"))
                // A non-null holder decides on its own: if not granted it requests permission, and
                // if granted it reports AUTHORISED. With no holder, the system notification
                // setting decides, and a disabled setting reports DENIED and opens the settings
                // screen.
                val syncPushEnabled = permissionRef.element as NotificationSettings?
                if (syncPushEnabled != null) {
                    if (!FlowUtils.isGranted(syncPushEnabled.status())) {
                        (permissionRef.element as NotificationSettings).requestPermission()
                    } else {
                        viewModel.onAppPushStateChanged(AppPushState.AUTHORISED)
                    }
                } else if (NotificationManagerCompat
                    .from(context)
                    .areNotificationsEnabled()
                ) {
                    viewModel.onAppPushStateChanged(AppPushState.AUTHORISED)
                } else {
                    viewModel.onAppPushStateChanged(AppPushState.DENIED)
                    settingsOpener.open(context)
                }
                Unit
            }
            // Cases 4 and 5 pass the slots straight to Braze and return the result of that call;
            // case 5 expects the String in the first slot and the Braze instance in the second.
            4 -> Braze.A1(first as Braze, second as String, third as BrazeProperties, fourth as BrazeProperties)
            5 -> Braze.R0(first as String, second as Braze, third as String, fourth as String)
            // Follows case 3 for the home banner: it hides the banner first and reports the
            // outcome through syncPushState.
            6 -> {
                val viewModel = first as HomeViewModel
                val permissionRef = second as Ref.ObjectRef<*>
                val activity = third as ActivityLauncher
                val settingsOpener = fourth as CardActionHolder
                viewModel.setShowBanner(false)
                viewModel.tracker.send(TrackingEvent("Yes please"))
                val syncPushEnabled = permissionRef.element as NotificationSettings?
                if (syncPushEnabled != null) {
                    if (!FlowUtils.isGranted(syncPushEnabled.status())) {
                        (permissionRef.element as NotificationSettings).requestPermission()
                    } else {
                        viewModel.syncPushState(AppPushState.AUTHORISED)
                    }
                } else if (NotificationManagerCompat
                    .from(activity)
                    .areNotificationsEnabled()
                ) {
                    viewModel.syncPushState(AppPushState.AUTHORISED)
                } else {
                    viewModel.syncPushState(AppPushState.DENIED)
                    settingsOpener.open(activity)
                }
                Unit
            }
            7 -> {
                val scope = second as CoroutineScope
                val record = third as WorkRecord
                val resultRef = fourth as Ref.ObjectRef<Any?>
                val onResult = first as Function1<Any?, Any?>
                // The reference is set before onResult runs, so the callback can read the record
                // through resultRef.
                scope.launch {
                    resultRef.element = record
                    onResult.invoke(record)
                }
                Unit
            }
            8 -> {
                val context = first as Context
                val launcher = second as PlacesLauncher
                val token = third as AutocompleteSessionToken
                val selection = fourth as SelectionState

                // Base64-encoded Places API key from resources
                val encodedKeyB64 = context.getString(2131951616)

                val decodedBytes = Base64.getDecoder().decode(encodedKeyB64)
                val decodedKey = String(decodedBytes)

                // Initialisation is skipped when Places is already initialised; the second check
                // launches autocomplete only if Places is initialised by then.
                if (!Places.isInitialized()) {
                    Places.initializeWithNewPlacesApiEnabled(context.applicationContext, decodedKey)
                }

                if (Places.isInitialized()) {
                    // The session token and the selection state travel with the intent inside a
                    // SharedCallback.
                    val intent = PlaceAutocomplete.createIntent(
                        context.applicationContext,
                        SharedCallback(27, token, selection),
                    )
                    launcher.launch(intent)
                }
                Unit
            }
            9 -> {
                val updater = first as ForegroundWorkerContext
                val id = second as UUID
                val foregroundDetails = third as ForegroundDetails
                val context = fourth as Context
                val workSpecId = id.toString()
                val workSpec = updater.workSpecs.getWorkSpec(workSpecId)
                // A work spec that is missing or already finished cannot be moved to the
                // foreground, so this throws before any service is started.
                if (workSpec == null || workSpec.state.isFinished()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.processor
                // Under the processor lock the work moves from enqueuedWork to foregroundWork and
                // the foreground service is started. The wake lock is created and acquired only
                // when none is held, so repeated moves share one lock.
                synchronized(processor.lock) {
                    WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec ($workSpecId) to the foreground")
                    val process = processor.enqueuedWork.remove(workSpecId)
                    // Work that is no longer enqueued is skipped here, but the notify intent below
                    // is still sent.
                    if (process != null) {
                        if (processor.foregroundLock == null) {
                            val wakeLock = WakeLockFactory.newWakeLock(processor.appContext, "ProcessorForegroundLck")
                            processor.foregroundLock = wakeLock
                            wakeLock.acquire()
                        }
                        processor.foregroundWork.put(workSpecId, process)
                        val startIntent = ForegroundIntentFactory.createStartForegroundIntent(
                            processor.appContext,
                            toWorkGeneration(process.workSpec),
                            foregroundDetails,
                        )
                        processor.appContext.startForegroundService(startIntent)
                    }
                }
                val generation = toWorkGeneration(workSpec)
                val tag = ForegroundIntentFactory.TAG
                // Sends the notification id, service type, notification, spec id and generation to
                // the foreground service with action ACTION_NOTIFY.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundDetails.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundDetails.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundDetails.notification)
                intent.putExtra("KEY_WORKSPEC_ID", generation.workSpecId)
                intent.putExtra("KEY_GENERATION", generation.generation)
                context.startService(intent)
                // Returns null, while the other branches return Unit or the result of a call.
                null
            }
            10 -> {
                val onSubmit = first as Function1<Any?, Any?>
                val onDone = second as Function0<*>
                val handle: CompletableHandle = third as DefaultCompletableHandle
                // The stored value must be a non-null String. It is submitted first, then onDone
                // runs, and the handle is completed last.
                onSubmit.invoke((fourth as MutableState<*>).value as String)
                onDone.invoke()
                handle.complete()
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val bagViewModel = second as BagViewModel
                val activity = third as ActivityLauncher
                val sheetState = fourth as ModalSheetState
                // The sheet hides asynchronously, so showLoading starts without waiting for the
                // hide to finish.
                scope.launch {
                    sheetState.hide()
                }
                bagViewModel.showLoading(activity)
                Unit
            }
            else -> {
                val viewModel = first as ShopPromptViewModel
                val scope = second as CoroutineScope
                val sheetState = third as ModalSheetState
                val visibility = fourth as MutableState<Boolean>
                // visibility becomes false only after the hide finishes, while the tracking event
                // and the navigation run straight away.
                scope.launch {
                    sheetState.hide()
                    visibility.value = false
                }
                viewModel.tracker.send(SelectShopEvent)
                viewModel.navigator.navigate(NavigatorDestination.SelectShopDestination)
                Unit
            }
        }
    }
}
