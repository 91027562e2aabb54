/*
 * Draws one navigation destination picked by branch, reading the two untyped fields state and
 * callback as whatever that branch needs. Branch 0 shows the subscription screen with a back
 * action, 1 a PDF viewer for a file named in the back-stack entry, 2 a shuttering screen built
 * from the entry's type, and any other value a content view wired to a pair of callbacks. Every
 * branch takes the composer from p3, builds a modifier from modifier and a composer-derived value,
 * and remembers its callback so the instance is reused until its keys change.
 */
package app.screens

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.InflateLambda
import app.category.FilterState
import app.handlers.NavigatorActionLambda
import app.handlers.PairCallbackLambda
import app.main.MainViewModel
import app.navhost.NavBackStackEntry
import app.navhost.NavController
import app.navigation.Navigator
import app.shared.ui.ComposeHelpers
import app.shared.ui.NavArgs
import app.runtime.state.Composer
import app.runtime.state.ComposerDefaults
import app.subscription.manage.SubscriptionScreenKt
import app.subscription.manage.SubscriptionSheets
import app.translations.StringResource
import app.ui.UiModifier
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringData
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringScreen
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import java.io.File
import app.comparisons.ComparisonsKt
import kotlin.jvm.functions.Function4

/**
 * state and callback hold different types per branch; a mismatch with branch fails at the cast
 * inside invoke, not at construction.
 */
class ScreenContentLambda2(
    @JvmField val modifier: UiModifier,
    @JvmField val state: Any?,
    @JvmField val callback: Any?,
    @JvmField val branch: Int,
) : Function4<Any, Any, Any, Any, Any> {
    /**
     * Sets up the shuttering branch: the view model goes into state and the navigator into
     * callback, with branch fixed to 2.
     */
    constructor(viewModel: MainViewModel, modifier: UiModifier, navigator: Navigator) : this(
        modifier,
        viewModel,
        navigator,
        2,
    )

    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        when (branch) {
            0 -> {
                val navController = state as NavController
                val onBack = callback as Function0<*>
                val composer = p3 as Composer
                val visiblePadding = ComparisonsKt.P(composer)
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, visiblePadding, 0.0f, 2)
                val backChanged = composer.changed(onBack)
                var backAction = composer.rememberedValue()
                // The back action is rebuilt only when onBack changed or nothing was remembered
                // yet.
                if (backChanged || backAction === ComposerDefaults.EMPTY) {
                    backAction = InflateLambda(onBack, 16)
                    composer.updateRememberedValue(backAction)
                }
                // The remembered value is cast back to Function0 because rememberedValue returns
                // an untyped slot.
                SubscriptionScreenKt.Content(navController, paddedModifier, backAction as Function0<*>, composer, 0)
                return Unit
            }
            1 -> {
                val navController = state as NavController
                val viewModel = callback as MainViewModel
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // The back-stack entry is converted to a PdfViewerDestination; any other result
                // fails the cast.
                val fileName = (
                    NavArgs.toDestination(
                        entry,
                        NavigatorDestination.PdfViewerDestination::class,
                    ) as NavigatorDestination.PdfViewerDestination
                    ).fileName
                val file: File?
                if (fileName.length > 0) {
                    // Both sides open and close a replace group with distinct keys, so the
                    // composer sees a balanced group whichever side runs and can tell the two
                    // apart between recompositions.
                    composer.startReplaceGroup(-1223103440)
                    val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                    file = File(context.filesDir, fileName)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1223030311)
                    composer.endGroup(false)
                    file = null
                }
                val visiblePadding = ComparisonsKt.P(composer)
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, visiblePadding, 0.0f, 2)
                // changedInstance compares by identity, so only a new view-model object rebuilds
                // the text lookup, ScreenActionLambda branch 0.
                val viewModelChanged = composer.changedInstance(viewModel)
                var stringLookup = composer.rememberedValue()
                if (viewModelChanged || stringLookup === ComposerDefaults.EMPTY) {
                    stringLookup = ScreenActionLambda(viewModel, 0)
                    composer.updateRememberedValue(stringLookup)
                }
                SubscriptionSheets.PdfViewer(
                    navController,
                    paddedModifier,
                    file,
                    stringLookup as Function1<*, *>,
                    composer,
                    0,
                )
                return Unit
            }
            2 -> {
                // This is the branch the secondary constructor sets up.
                val viewModel = state as MainViewModel
                val navigator = callback as Navigator
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val type = (
                    NavigatorDestination.ShutteringScreenDestination::class.let {
                        NavArgs.toDestination(entry, it)
                    } as NavigatorDestination.ShutteringScreenDestination
                    ).type
                // The destination only carries the type key, so the matching shuttering entry is looked up here.
                val shutteringType = FilterState.entries.first { it.type == type }
                // The when covers each FilterState entry, picking the ShutteringData subtype and
                // the title, body and image resources for it; strings and images are fetched from
                // the view model on every call.
                val data: ShutteringData = when (shutteringType) {
                    FilterState.SHUTTERING_CLICK_AND_COLLECT -> ShutteringData.ShutteringOrderData(
                        viewModel.getString(StringResource.mobile_shutter_order_ahead_title),
                        viewModel.getString(StringResource.mobile_shutter_order_ahead_body),
                        viewModel.getImage(StringResource.mobile_shutter_order_image),
                    )
                    FilterState.SHUTTERING_ACCOUNT -> ShutteringData.ShutteringAccountData(
                        title = viewModel.getString(StringResource.mobile_shutter_personal_details_title),
                        body = viewModel.getString(StringResource.mobile_shutter_generic_body),
                        image = viewModel.getImage(StringResource.mobile_shutter_personal_details_image),
                    )
                    FilterState.SHUTTERING_COFFEE_SUBS -> ShutteringData.ShutteringCoffeeSubsData(
                        title = viewModel.getString(StringResource.mobile_shutter_coffee_subscription_title),
                        body = viewModel.getString(StringResource.mobile_shutter_coffee_subscription_body),
                        image = viewModel.getImage(StringResource.mobile_shutter_coffee_subscription_image),
                    )
                    FilterState.SHUTTERING_REACTIVATE_SUBSCRIPTION -> ShutteringData.ShutteringCoffeeSubsData(
                        title = viewModel.getString(StringResource.mobile_shutter_reactivate_subscription_title),
                        body = viewModel.getString(StringResource.mobile_shutter_reactivate_subscription_body),
                        image = viewModel.getImage(StringResource.mobile_shutter_reactivate_subscription_image),
                    )
                    // Closed shops reuse the order image resource with their own title and body.
                    FilterState.SHUTTERING_ALL_SHOPS_CLOSED -> ShutteringData.ShutteringClickAndCollectClosed(
                        title = viewModel.getString(StringResource.mobile_click_and_collect_closed_title),
                        body = viewModel.getString(StringResource.mobile_click_and_collect_closed_body),
                        image = viewModel.getImage(StringResource.mobile_shutter_order_image),
                    )
                }
                val visiblePadding = ComparisonsKt.P(composer)
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, visiblePadding, 0.0f, 2)
                // The action, NavigatorActionLambda on the navigator, is rebuilt only when a
                // different navigator instance arrives.
                val navigatorChanged = composer.changedInstance(navigator)
                var action = composer.rememberedValue()
                if (navigatorChanged || action === ComposerDefaults.EMPTY) {
                    action = NavigatorActionLambda(navigator, 15)
                    composer.updateRememberedValue(action)
                }
                ShutteringScreen.Content(paddedModifier, data, action as Function0<*>, composer, 0)
                return Unit
            }
            else -> {
                val onSelect = state as Function1<*, *>
                val onBack = callback as Function0<*>
                val composer = p3 as Composer
                val visiblePadding2 = ComparisonsKt.P(composer)
                val modifier2 = androidx.compose.foundation.layout.a_2.n(modifier, visiblePadding2, 0.0f, 2)
                // or evaluates both changed calls instead of stopping at the first true one, so
                // both keys are compared on every call and the callback is rebuilt if either
                // onSelect or onBack changed.
                val result = composer.changed(onSelect) or composer.changed(onBack)
                var pageCount = composer.rememberedValue()
                if (result || pageCount === ComposerDefaults.EMPTY) {
                    pageCount = PairCallbackLambda(17, onSelect, onBack)
                    composer.updateRememberedValue(pageCount)
                }
                // ComposeHelpers.Content gets the remembered PairCallbackLambda as its single
                // callback.
                ComposeHelpers.Content(
                    modifier2,
                    pageCount as Function1<*, *>,
                    composer,
                    0,
                )
                return Unit
            }
        }
    }
}
