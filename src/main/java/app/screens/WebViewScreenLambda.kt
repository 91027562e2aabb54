/*
 * Shows a web view for the WebViewScreenDestination held in the back-stack entry. Each call reads
 * the url and payment-methods flag, calls onLoad, resolves four content descriptions, and
 * remembers four callbacks built from onBack, viewModel, service and dependencies, each rebuilt
 * only when its own key changes. It then fetches the current locale through runBlocking and hands
 * everything, including navController and state, to WebViewHost.Content. The remembered slots are
 * read in call order, so the four changed/rememberedValue pairs must keep their sequence.
 */
package app.screens

import app.R
import app.navigation.CallbackAdapter
import app.callbacks.InflateLambda
import app.coroutines.CoroutineBuilders
import app.handlers.WebViewHandlerLambda
import app.layout.InsetModifiers
import app.main.CurrentLocaleLambda
import app.main.MainViewModel
import app.navhost.NavBackStackEntry
import app.navhost.NavController
import app.navigation.Navigator
import app.shared.ui.NavArgs
import app.res.StringResolver
import app.runtime.state.Composer
import app.runtime.state.ComposerDefaults
import app.ui.UiModifier
import app.webtools.WebViewController
import app.subscription9.WebViewHost
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function4

class WebViewScreenLambda(
    @JvmField val onLoad: Function0<*>,
    @JvmField val modifier: UiModifier,
    @JvmField val navController: NavController,
    @JvmField val onBack: Function0<*>,
    @JvmField val viewModel: MainViewModel,
    @JvmField val service: WebViewController,
    @JvmField val dependencies: WebViewHandler,
    @JvmField val state: Navigator,
) : Function4<Any, Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val entry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        // The cast fails if the entry holds another destination type.
        val destination = NavArgs.toDestination(
            entry,
            NavigatorDestination.WebViewScreenDestination::class,
        ) as NavigatorDestination.WebViewScreenDestination
        val url = destination.url
        val paymentMethods = destination.isPaymentMethods
        // onLoad runs on every call of invoke, before anything is composed.
        onLoad.invoke()
        val grayscale = InsetModifiers.applyInsets(modifier)
        val closeDescription = StringResolver.resolve(R.string.web_view_close_content_description, composer)
        val backDescription = StringResolver.resolve(R.string.web_view_back_content_description, composer)
        val forwardDescription = StringResolver.resolve(R.string.web_view_forward_content_description, composer)
        val reloadDescription = StringResolver.resolve(R.string.web_view_reload_content_description, composer)
        val isVisible2 = composer.changed(onBack)
        var reportError2 = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        // Without a remembered value, or after onBack changes, a new InflateLambda(onBack, 15)
        // replaces the stored one.
        if (isVisible2 || reportError2 === empty) {
            reportError2 = InflateLambda(onBack, 15)
            composer.updateRememberedValue(reportError2)
        }
        reportError2 = reportError2 as Function0<*>
        // changedInstance compares by identity, so only a different view-model object rebuilds the
        // text lookup, ScreenActionLambda branch 1.
        val isVisible3 = composer.changedInstance(viewModel)
        var reportError3 = composer.rememberedValue()
        if (isVisible3 || reportError3 === empty) {
            reportError3 = ScreenActionLambda(
                viewModel,
                1,
            )
            composer.updateRememberedValue(reportError3)
        }
        val resolvedVariant4 = reportError3 as Function1<*, *>
        // A changed service rebuilds CallbackAdapter(service, 9); a changed dependencies object
        // rebuilds WebViewHandlerLambda(dependencies, 3) below.
        val requestedMaxWidth = composer.changed(service)
        var screenOverride = composer.rememberedValue()
        if (requestedMaxWidth || screenOverride === empty) {
            screenOverride = CallbackAdapter(service, 9)
            composer.updateRememberedValue(screenOverride)
        }
        screenOverride = screenOverride as Function1<*, *>
        val onCaptureImage3 = composer.changed(dependencies)
        var resolvedVariant3 = composer.rememberedValue()
        if (onCaptureImage3 || resolvedVariant3 === empty) {
            resolvedVariant3 = WebViewHandlerLambda(dependencies, 3)
            composer.updateRememberedValue(resolvedVariant3)
        }
        resolvedVariant3 = resolvedVariant3 as Function2<*, *, *>
        // A new CurrentLocaleLambda is built on each call, so the locale is fetched again every
        // time invoke runs.
        val resolvedVariant5 = CurrentLocaleLambda(
            viewModel,
            null,
        )
        // Blocks until the view model has produced the value for the web view.
        val currentLocale = CoroutineBuilders.runBlocking(
            EmptyCoroutineContext,
            resolvedVariant5,
        ) as String
        // Argument order matters: the four descriptions follow url as close, back, forward and
        // reload, and the callbacks follow navController as back, text lookup, service adapter and
        // handler.
        WebViewHost.Content(
            grayscale,
            url,
            closeDescription,
            backDescription,
            forwardDescription,
            reloadDescription,
            navController,
            reportError2,
            resolvedVariant4,
            screenOverride,
            resolvedVariant3,
            state,
            paymentMethods,
            currentLocale,
            composer,
            0,
        )
        return Unit
    }
}
