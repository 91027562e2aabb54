/*
 * Compose screens for account deletion, where deleteAccountRoute reads the NavigationViewModel's
 * state flow and picks what to show from its deleteAccount field: a spacer, the content with a
 * bottom sheet, or an error view. A Loading value acts as a one-shot request. The route writes
 * Idle back, then either launches the fetch in the view model's scope or moves the state to
 * Success so the confirmation is shown first. Buttons, sheets and the back action receive lambdas
 * bound to the view model by numeric indexes.
 */
package account.deletion

import app.handlers.DeferredActionRunner
import components.ActionButton
import app.subscription9.ErrorViewWithText
import app.subscription9.SpacerBlock
import app.theme.ColorPalette
import app.theme.LocalBrandColors
import app.theme.LocalTypography
import app.translations.StringResource
import app.viewstate.DeleteAccountViewState
import app.home3.HandleFetchResultLambda
import app.home3.NavigationViewModel
import app.actions.ActionDispatcher
import app.carddetails.LinkAction
import app.screens.ScreenContentLambda4
import app.navigation.screens.DispatchLambda
import app.datastate.Error
import app.datastate.Idle
import app.datastate.Loading
import app.datastate.Success
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

// scheduleCancelCoffeeSub, confirmationSuccess and coffeeSubConfirmation moved to DeleteAccountScreen.kt.

@Composable
fun sheetButton(
    modifier: Modifier,
    onSelect: (String) -> Unit,
    onRetry: () -> Unit
) {
    // Wrapping onRetry in a remember keyed on it gives ErrorViewWithText the same lambda instance
    // across recompositions until onRetry itself changes.
    ErrorViewWithText(
        modifier = modifier,
        onSelect = onSelect,
        onRetry = remember(onRetry) { { onRetry() } }
    )
}

@Composable
fun deleteAccountRoute(modifier : Modifier, navController : NavController) {
    val viewModel: NavigationViewModel = koinViewModel()
    val stateHolder = viewModel.uiState
    val stateFlow = viewModel.uiStateFlow
    // Remembering the flow per view model keeps collectAsState subscribed to a single flow, and
    // each emission updates states.value and recomposes the route.
    val states = remember(viewModel) { stateFlow }.collectAsState()
    val activity = LocalContext.current as ComponentActivity
    val applyState = remember(states, viewModel, activity) {
        // Rebuilt only when the state, view model or activity changes, and passed below as the
        // back action.
        LinkAction(viewModel,8,activity,states)
    }
    C1_2.e(onBack = applyState)
    when (states.value.deleteAccount){
        Idle -> {
            SpacerBlock(modifier = modifier)
        }
        is Success -> {
            deleteAccountContent(modifier = modifier,viewModel = viewModel,uiState = states.value, navController)
        }
        is Error -> {
            sheetButton(
                modifier = modifier,
                onSelect = remember(viewModel) {
                    DispatchLambda(viewModel,25)
                },
                onRetry = remember(viewModel) {
                    CoffeeSubLambda(viewModel,7)
                }
            )
        }
        Loading -> {
            // Writing Idle first means the next recomposition no longer lands in this branch, so
            // the request is not started twice. The update changes only deleteAccount, so the
            // subscription read next is unchanged.
            stateHolder.update { it.copy(deleteAccount = Idle) }
            val subSription = stateHolder.value.subscription
            // Without an active subscription the request runs right away; otherwise the confirmation is shown first
            if(subSription==null||subSription.status is CancelledStatus) {
                viewModel.viewModelScope.launch(block = HandleFetchResultLambda(viewModel, null))
            }else{
                // Success with an empty value switches the screen to deleteAccountContent, and
                // isDeleteAccountSuccess is cleared at the same time.
                stateHolder.update { it.copy(deleteAccount = Success(""), isDeleteAccountSuccess = false) }
            }
        }
    }
}
@Composable
fun deleteAccountContent(
    modifier: Modifier,
    viewModel: NavigationViewModel,
    uiState: DeleteAccountViewState,
    navController: NavController
) {
    val activity = LocalContext.current as ComponentActivity
    val scope = rememberCoroutineScope()
    // The sheet starts hidden. SheetContentLambda is remembered per sheet state and receives that
    // state together with a scope that is cancelled when this composable leaves composition.
    val modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    ModalBottomSheetLayout(
        sheetContent = remember(modalSheetState) {
            SheetContentLambda(1, modalSheetState, scope)
        }, sheetState = modalSheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The screen body is built and invoked right away as the layout's content, using the same
        // view model and state as the route.
        ScreenContentLambda4(modifier,navController, uiState, viewModel,activity,1).invoke()
    }
}
