/*
 * Implements one function object whose behaviour is picked by caseId from 29 numbered cases plus a
 * fallback for any other id. Each case casts the two captured values and the call argument to the
 * types it expects, so the caller must pair every caseId with matching values; a mismatch fails
 * with ClassCastException at the first cast that doesn't fit. The cases either forward UI events
 * to callbacks or view models, register a listener or observer and return an object for later
 * disposal, emit lazy-list content, return a copied state, or set accessibility text. Most cases
 * return Unit; the rest return a disposal object, a new state or content value, whatever a static
 * helper returns, or true.
 */
package app.ui.compose2

import account.deletion.CurrentDestinationListener
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import analytics.event.CompositeAnalyticsListener
import analytics.event.SelectContentEvent
import app.analytics.util.AnalyticsEvents
import app.bag.model.RecalculatedLineItem
import app.barista.ProductDetailsViewModel
import app.barista.ProductDetailsViewState
import app.barista.ProductOption
import app.clickcollect.CardActionPresenter
import app.telvadex.TelvaDexViewModel
import app.di5.LoadedState
import app.dispatch.LifecycleObserverDispatch
import app.home3.NavigationViewModel
import app.lifecycle.DelayedActionHolder
import app.shop.ShopUi
import app.dorrarex.SelectShopViewModel
import app.dorrarex.SelectShopViewState
import app.subscription.model.PlanSelection
import app.subscription.model.PlanSelectorContent
import app.subscription2.SubscriptionViewModel
import core.tasks.MultiTaskRunnable
import app.translations.StringResource
import app.ui.detail.DetailFooter
import app.ui.detail.DetailSectionRow
import app.ui.detail.SectionKeys
import app.ui.model.UiNativeDetailPage
import app.ui.navigation.EntryKeys
import app.ui.navigation.NavigationEntryRow
import app.ui.navigation.NavigationFooter
import app.ui.navigation.NavigationHeader
import app.util.DisposableAction
import app.util.PermissionController
import app.util.PermissionDisposable
import app.web.WebPage
import com.braze.BrazeUser
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.SetCustomUserAttributeStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import signup.OtpValidation
import signup.SignUpViewModel2

// Runs one of several small callbacks, chosen by caseId, with the two captured values.
class SwitchLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Cases 0, 11, 13, 16, 20, 21, 24, 25, 26 and 28 never read arg, so a null argument is
     * accepted there; every other case casts it first.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val focusManager = first as FocusManager
                val onDone = second as () -> Unit
                focusManager.clearFocus()
                onDone()
                // Unit is returned explicitly because the function type is (Any?) -> Any?; focus
                // is cleared before onDone runs.
                Unit
            }
            1 -> {
                val viewModel = first as SignUpViewModel2
                val otpState = second as MutableState<String>
                val code = arg as String
                // Codes longer than six characters are ignored
                if (code.length <= 6) {
                    // The local text state and the view model's otp stay equal, and validation
                    // resets to NOT_VALIDATED so an earlier result does not carry over to the
                    // edited code; for example, typing "1234567" leaves both at their previous
                    // value and keeps the old validation.
                    otpState.value = code
                    viewModel.otp = code
                    viewModel.viewState.update { it.copy(otpValidation = OtpValidation.NOT_VALIDATED) }
                }
                Unit
            }
            2 -> {
                val onClick = first as (String, String) -> Unit
                val card = second as CardDetailsDto
                val label = arg as String
                // A null card title is passed on as an empty string.
                onClick(label, card.title ?: "")
                Unit
            }
            3 -> {
                val presenter = first as CardActionPresenter
                val card = second as CardDetailsDto
                val label = arg as String
                // Same shape as case 2, but the label and title go to the presenter instead of a
                // plain callback.
                presenter.onCardClicked(label, card.title ?: "")
                Unit
            }
            4 -> {
                val onSelect = first as (String) -> Unit
                val value = second as String
                // The Int argument is cast but never used; a non-Int argument still throws before
                // onSelect runs.
                arg as Int
                onSelect(value)
                Unit
            }
            5 -> UserJavascriptInterfaceBase.F(first as String, second as Int?, arg as BrazeUser)
            6 -> UserJavascriptInterfaceBase.v(first as String, second as Array<String>?, arg as BrazeUser)
            7 -> {
                val label = first as String
                val value = second as Ref.ObjectRef<*>
                val receiver = arg as SemanticsPropertyReceiver
                // The element may be any object or null and is joined through its string form, so
                // label "Total" with element 3 gives "Total 3", and a null element gives "Total
                // null".
                receiver.text = AnnotatedString(label + " " + value.element)
                Unit
            }
            8 -> {
                val onChange = first as (RecalculatedLineItem, Int) -> Unit
                val item = second as RecalculatedLineItem
                val quantity = arg as Int
                onChange(item, quantity)
                Unit
            }
            9 -> SetCustomUserAttributeStep.a(first as StepData, second, arg as BrazeUser)
            10 -> {
                val controller = first as PermissionController
                val onResult = second as (Map<String, Boolean>) -> Unit
                val result = arg as Map<String, Boolean>
                // Refresh every known permission that received a result
                for (permission in result.keys) {
                    // Only the first request whose permission matches is refreshed, and
                    // permissions with no request are skipped; onResult is called afterwards with
                    // the full map, so it sees the refreshed statuses.
                    val request = controller.requests.firstOrNull { it.permission == permission }
                    if (request != null && result[permission] != null) {
                        request.refreshStatus()
                    }
                }
                onResult(result)
                Unit
            }
            11 -> {
                val controller = first as PermissionController
                // The launcher is stored on the controller, and the returned PermissionDisposable
                // serves as the cleanup object for this setup.
                controller.launcher = second as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
                PermissionDisposable(controller, 0)
            }
            12 -> {
                val request = first as app.util.PermissionRequest
                val onResult = second as (Boolean) -> Unit
                val granted = arg as Boolean
                // The status is refreshed before onResult runs, so the callback sees the updated
                // request.
                request.refreshStatus()
                onResult(granted)
                Unit
            }
            13 -> {
                val owner = first as LifecycleOwner
                val viewModel = second as ProductDetailsViewModel
                val observer = LifecycleObserverDispatch(viewModel, 1)
                // The observer is added to the owner's lifecycle, and the returned
                // DisposableAction holds both owner and observer for the caller to dispose.
                owner.lifecycle.addObserver(observer)
                DisposableAction(8, owner, observer)
            }
            14 -> {
                val viewModel = first as ProductDetailsViewModel
                val option = second as ProductOption
                val state = arg as ProductDetailsViewState
                // The new state copies the argument, but selectedOptions comes from the view
                // model's current store value with a copy of option appended whose third field is
                // false.
                state.copy(
                    selectedOptions = viewModel.stateStore.state.value.selectedOptions +
                        ProductOption(option.id, option.name, false),
                )
            }
            15 -> {
                val viewModel = first as SubscriptionViewModel
                val bag = second as SubscriptionBag
                val code = arg as String
                // bagId is read before launching, so the coroutine uses the bag captured here;
                // isLoading is set synchronously, so loading shows before the promo request
                // begins.
                val bagId = bag.bagInfo.bagId
                viewModel.viewState.update { it.copy(isLoading = true) }
                viewModel.viewModelScope.launch { viewModel.applyPromoCode(bagId, code) }
                Unit
            }
            16 -> {
                val viewModel = first as SubscriptionViewModel
                val navController = second as NavHostController
                (viewModel.analytics.tracker as CompositeAnalyticsListener)
                    .track(SelectContentEvent(AnalyticsEvents.selectContent("link", "terms and conditions", "activate subscription")))
                navController.navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        viewModel.getString(StringResource.mobile_urls_terms_and_conditions),
                        2131951971,
                    ),
                )
                Unit
            }
            17 -> {
                val onChange = first as (Boolean) -> Unit
                val onDone = second as () -> Unit
                val checked = arg as Boolean
                // onChange receives the new value before onDone runs.
                onChange(checked)
                onDone()
                Unit
            }
            18 -> {
                val page = first as UiNativeDetailPage
                val onAction = second as (Any) -> Unit
                val scope = arg as LazyListScope
                // One item is emitted per section, keyed through SectionKeys, followed by a footer
                // item only when page.footer is non-null, which keeps the footer last.
                scope.items(page.sections, key = SectionKeys(28)) { section ->
                    DetailSectionRow(section, onAction)
                }
                if (page.footer != null) {
                    scope.item { DetailFooter(page, onAction) }
                }
                Unit
            }
            19 -> BrazeInAppMessageManager.l(first as BrazeInAppMessageManager, second as String, arg as IInAppMessage)
            20 -> {
                val loaded = first as LoadedState<PlanSelection>
                val region = second as TaxRegion
                // The result wraps a copy of the loaded data with only taxRegion replaced; case 21
                // does the same for selectedPlanId.
                PlanSelectorContent(LoadedState(loaded.data.copy(taxRegion = region)))
            }
            21 -> {
                val loaded = first as LoadedState<PlanSelection>
                val planId = second as String
                PlanSelectorContent(LoadedState(loaded.data.copy(selectedPlanId = planId)))
            }
            22 -> {
                val text = first as AnnotatedString
                val viewModel = second as TelvaDexViewModel?
                val offset = arg as Int
                // The tap offset is checked against "terms_plan" annotations covering exactly that
                // offset, so a tap outside the annotated span, or a null view model, does nothing.
                if (text.getStringAnnotations("terms_plan", offset, offset).firstOrNull() != null && viewModel != null) {
                    viewModel.navigate(
                        NavigatorDestination.WebViewScreenDestination(
                            f2_2.m0(viewModel.urlProvider.baseUrl(), WebPage.REACTIVATE_SUBSCRIPTION),
                            2131951971,
                        ),
                    )
                }
                Unit
            }
            23 -> {
                val entriesRef = first as Ref.ObjectRef<*>
                val viewModel = second as NavigationViewModel
                val scope = arg as LazyListScope
                // The list is emitted in a fixed order: header, one keyed row per entry, then
                // footer.
                scope.item { NavigationHeader(viewModel) }
                // The ref is read when this runs, not when the lambda was built, so a list
                // assigned to it before invocation is the one shown.
                val entries = entriesRef.element as List<Any?>
                scope.items(entries, key = EntryKeys(27)) { entry ->
                    NavigationEntryRow(entry)
                }
                scope.item { NavigationFooter(viewModel) }
                Unit
            }
            24 -> {
                val navController = first as NavController
                val destinationState = second as MutableState<NavDestination?>
                val listener = CurrentDestinationListener(destinationState)
                // The listener is registered on the nav controller, and the returned
                // DisposableAction holds both controller and listener so it can be detached later.
                navController.addOnDestinationChangedListener(listener)
                DisposableAction(15, navController, listener)
            }
            25 -> {
                val holder = first as DelayedActionHolder
                val action = second as MultiTaskRunnable
                // Pending posts of this exact runnable are dropped from the holder's handler;
                // other work queued on that handler is untouched.
                holder.handler.removeCallbacks(action)
                Unit
            }
            26 -> {
                val owner = first as LifecycleOwner
                val viewModel = second as SelectShopViewModel
                val observer = LifecycleObserverDispatch(viewModel, 3)
                owner.lifecycle.addObserver(observer)
                DisposableAction(17, owner, observer)
            }
            27 -> {
                val token = first as AutocompleteSessionToken
                val state = second as State<SelectShopViewState>
                val builder = arg as PlaceAutocomplete.IntentBuilder
                // The session token is always set, but countries are restricted only when the
                // state has a non-null country code; otherwise the builder's country setting is
                // left as is.
                builder.setAutocompleteSessionToken(token)
                val countryCode = state.value.countryCode
                if (countryCode != null) {
                    builder.setCountries(f2_2.P(countryCode))
                }
                Unit
            }
            28 -> {
                val onShopSelected = first as (ShopUi) -> Unit
                val shop = second as ShopUi
                onShopSelected(shop)
                // The callback runs first, and true is returned instead of Unit.
                true
            }
            else -> {
                // Any caseId not matched above lands here, including 29 or a negative value.
                val title = first as AnnotatedString
                val subtitle = second as AnnotatedString
                val receiver = arg as SemanticsPropertyReceiver
                // Each part ends with ". ", so title "Latte" and subtitle "Hot" give "Latte. Hot.
                // ".
                receiver.text = buildAnnotatedString {
                    append("$title. ")
                    append("$subtitle. ")
                }
                Unit
            }
        }
    }
}
