/*
 * Renders the account screens' title bar and the privacy soft-ask screen, and tracks the current
 * navigation destination as Compose state. renderScreenTitle works out a title resource, a banner
 * text and a dialog flag from the current route and hands them to NavigationAwareView.
 * renderPrivacySoftAsk creates its own NavController, resolves a HomeViewModel from the local
 * ViewModelStoreOwner and collects its state. It then wires a lifecycle effect, a one-shot pending
 * navigation and a Scaffold inside a ModalBottomSheetLayout, all sharing that controller, view
 * model and sheet state. rememberCurrentRoute is the state source both functions use to read the
 * destination.
 */
package account.deletion

import activity.ComponentActivity
import android.os.Build
import androidx.compose.foundation.layout.n
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.testTag
import com.valranor.android.shared.navigation.domain.model.PendingNavigation
import app.ui.compose2.SwitchLambda
import compositionlocals.LocalActivity
import app.home2.currentScope
import external.ActivityLauncher
import extras.defaultExtras
import graphics.ColorValue
import graphs.destinationSequence
import graphsteps.GraphStepLambda
import app.home3.HomeViewModel
import kotlin.comparisons.P
import kotlin.jvm.internal.Ref
import lambdas.rememberComposableLambda
import lifecycle.LocalLifecycleOwner
import material.ModalBottomSheetValue
import material.Scaffold
import navhost.rememberNavController
import navigation.DialogDestination
import navigation.NavController
import navigation.NavDestination
import app.navigation.Navigator
import platform.LocalPlatformService
import resolver.resolveViewModel
import resources.StringResources
import routes.simpleName
import runtime.DisposableEffect
import runtime.LaunchedEffect
import app.runtime.state.MutableState
import runtime.collectAsState
import runtime.mutableStateOf
import app.ui.compose2.ComposeContentLambda
import app.ui.compose2.MultiLambda
import app.di5.LoadedState
import topbar.NavigationAwareView
import translations.TranslatableText
import app.pagecache.Modifier
import viewmodel.LocalViewModelStoreOwner

@Composable
fun renderScreenTitle(
    viewModel: HomeViewModel,
    navController: NavController,
    screens: List<AccountSection>
) {
    // backStackHolder supplies both the current entry, read for the "title" argument, and the
    // graph used for the dialog check further down.
    val backStackHolder = navController.backStackHolder

    val currentRoute = navController.rememberCurrentRoute()

    // Only AccountDestination items from every section are searched; other item types in a section
    // are ignored.
    val allDestinations = screens
        .flatMap { section -> section.items }
        .filterIsInstance<AccountDestination>()

    // Finding right title from current route screen
    val titleById = allDestinations
        .find { it.destination == currentRoute.value }
        ?.labelRes

    // Finding right title from current route title param value
    val titleByRouteId = backStackHolder.current()?.impl?.arguments?.getInt("title")

    // Falls back to the default destination's title when none is positive
    val title = when {
        // A label matched by screen wins over the route argument; for example, with no matching
        // screen and a "title" argument of 0, the result is 0, which the let then replaces with
        // DefaultAccountDestination.labelRes.
        titleById != null -> titleById
        titleByRouteId != null -> titleByRouteId
        else -> 0
    }.let { if (it <= 0) DefaultAccountDestination.labelRes else it }

    // Unlike titleById, this matches by the destination's class simple name, so any destination of
    // the same class counts as a match even if it is not equal.
    val currentSimpleName = navController.rememberCurrentRoute().value?.simpleName

    val matchedScreen = screens
        .flatMap { it.items }
        .filterIsInstance<AccountDestination>()
        .firstOrNull { it.destination.javaClass.simpleName == currentSimpleName }

    // Stays an empty string when no screen matched.
    val bannerText = matchedScreen
        ?.let { screen ->
            // Prefer a translation found by the screen's route
            val translation = TranslatableText.findById(screen.route)
            if (translation != null) {
                viewModel.getString(translation)
            } else {
                // Handle regular StringResource
                StringResources.resolve(screen.labelRes)
            }
        }
        ?: ""

    // False when there is no destination or it is the last one reached from the graph
    val destinationState = navController.rememberCurrentRoute()
    val isDialogNavigated = destinationState.value != null &&
        destinationState.value != destinationSequence(GraphStepLambda(14), backStackHolder.graph()).last()

    // title is always positive or the default label, and bannerText is already resolved text
    // rather than a resource id.
    NavigationAwareView(
        navController,
        title,
        bannerText,
        isDialogNavigated
    )
}

@Composable
fun renderPrivacySoftAsk(
    modifier: Modifier,
    navigator: Navigator,
    externalNavigator: ActivityLauncher,
    renderPrivacySettingOT: () -> Unit
) {
    // This controller is created here rather than passed in, and StringResources.init receives it
    // before it is handed to the effect, the top bar and the content lambdas below.
    val navController: NavController = rememberNavController()
    StringResources.init(navController)

    // error() throws IllegalStateException, so the screen cannot compose without an owner.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // The cast throws ClassCastException if the resolver returns anything other than a
    // HomeViewModel.
    val viewModel = resolveViewModel(
        HomeViewModel::class,
        viewModelStoreOwner.viewModelStore,
        defaultExtras(viewModelStoreOwner),
        currentScope()
    ) as HomeViewModel

    // Throws if LocalActivity does not hold a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity

    val coroutineScope = rememberCoroutineScope()
    // Keying remember on viewModel keeps the same state source across recompositions and switches
    // only when the view model instance changes.
    val homeCard = remember(viewModel) { viewModel.state }.collectAsState()

    val platformService = LocalPlatformService.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Sheet state
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    // Only set on Android 13 (TIRAMISU) and above
    val permissionState = Ref.ObjectRef<Any?>()
    // Below TIRAMISU, element stays null, so every reader of permissionState has to handle null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionState.element = StringResources.rememberPermission()
    }

    // The handler is disposed and registered again whenever lifecycleOwner changes.
    DisposableEffect(
        lifecycleOwner,
        LifecycleEffectHandler(lifecycleOwner, viewModel, permissionState, navController, homeCard, activity, 0)
    )

    // The pending destination is read only once the home card is loaded. It is cleared before the
    // dialog is shown, so a later recomposition does not open AccountDetailsScreen again.
    if (homeCard.value.homeCard is LoadedState) {
        val pendingNavigation = PendingNavigation.holder
        val projectAdPosition = pendingNavigation.destination
        if (projectAdPosition == AccountDetailsScreen.destination) {
            pendingNavigation.destination = null
            DialogDestination.show(navController, AccountDetailsScreen)
        }
    }

    // The effect restarts each time the sheet's current value changes, for example from Hidden to
    // Expanded.
    LaunchedEffect(
        sheetState.currentValue,
        remember(sheetState, viewModel) { ModalSheetLauncher(sheetState, viewModel, null) }
    )

    // Both handlers are remembered on the scope and sheet state, so the content lambda receives
    // the same instances until one of those changes.
    val onSuccessSheetShowHandler = remember(coroutineScope, sheetState) {
        ComposeContentLambda(7, sheetState, coroutineScope)
    }
    val onSuccessSheetHideHandler = remember(coroutineScope, sheetState) {
        ComposeContentLambda(8, sheetState, coroutineScope)
    }

    Scaffold(
        modifier = modifier.n(P()),
        topBar = rememberComposableLambda(-1459563531, SwitchLambda(viewModel, 11, navController, homeCard)),
        content = rememberComposableLambda(
            1802445294,
            SoftAskScaffoldContent(
                platformService,
                navigator,
                externalNavigator,
                homeCard,
                activity,
                coroutineScope,
                viewModel,
                renderPrivacySettingOT,
                modifier,
                navController
            )
        )
    )

    // This uses the same sheetState as the show and hide handlers, so those handlers act on this
    // sheet.
    ModalBottomSheetLayout(
        sheetContent = rememberComposableLambda(
            -1617680674,
            MultiLambda(
                viewModel,
                navigator,
                permissionState,
                activity,
                externalNavigator,
                1
            )
        ),
        modifier = Modifier.testTag("MODEL_SOFT_ASK_VIEW"),
        sheetState = sheetState,
        sheetBackgroundColor = ColorValue.default,
        content = rememberComposableLambda(
            -909592169,
            SwitchLambda(onSuccessSheetHideHandler, onSuccessSheetShowHandler, homeCard)
        )
    )
}

@Composable
fun NavController.rememberCurrentRoute(): MutableState<NavDestination?> {
    // The initial value is the back stack's current destination, or null when there is none. This
    // remember has no key, while the listener below is keyed on the controller.
    val currentRoute = remember { mutableStateOf(backStackHolder.current()?.destination) }
    val listener = remember(this) { CurrentRouteEffect(24, this, currentRoute) }
    // Keying the effect on the controller means the listener is registered again when the receiver
    // changes and removed when the composition leaves.
    DisposableEffect(this, listener)
    return currentRoute
}
