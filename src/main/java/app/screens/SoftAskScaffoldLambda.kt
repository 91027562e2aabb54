/*
 * Composes the soft-ask view through a material-library call: a top-bar lambda and a content
 * lambda are wrapped with ComposableLambdas.composableLambda and passed, with hostState and the
 * background colour, to that call. Most constructor fields go unchanged to
 * SoftAskScaffoldLambdaContent, while viewModel, state, stateRef, context and navigator also feed
 * SoftAskTopBarLambda. The third argument carries change flags that decide whether the body runs
 * or the composer skips to the group end.
 */
package app.screens

import android.content.Context
import app.analytics.AnalyticsProvider
import app.navigation3.CardActionHolder
import app.compose2.ComposableLambdas
import app.graphics.Colors
import app.layout.ContentPadding
import app.main.MainViewModel
import app.main.MainViewState
import app.material.ScreenScaffoldState
import app.navhost.NavController
import app.navigation.Navigator
import app.navigation.SuggestionSource
import app.runtime.state.Composer
import app.ui.EmptyModifier
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref

class SoftAskScaffoldLambda(
    @JvmField val hostState: ScreenScaffoldState,
    @JvmField val viewModel: MainViewModel,
    @JvmField val state: Navigator,
    @JvmField val stateRef: Ref.ObjectRef<*>,
    @JvmField val context: Context,
    @JvmField val navigator: CardActionHolder,
    @JvmField val uiState: MainViewState,
    @JvmField val key: Any?,
    @JvmField val onBack: Function0<*>,
    @JvmField val onRefresh: Function0<*>,
    @JvmField val navController: NavController,
    @JvmField val placesSource: AnalyticsProvider,
    @JvmField val sessionToken: AutocompleteSessionToken,
    @JvmField val suggestions: SuggestionSource,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val onClear: Function0<*>,
    @JvmField val onSearch: Function0<*>,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val onQueryChange: Function1<*, *>,
    @JvmField val onPlaceSelect: Function1<*, *>,
    @JvmField val query: String,
    @JvmField val hint: String,
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val paddingValues = p1 as ContentPadding
        val composer = p2 as Composer
        var intValue = p3 as Int
        val num = "MODEL_SOFT_ASK_VIEW"
        // Marks whether paddingValues changed when the caller left that undecided.
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.changed(paddingValues)) 4 else 2
        }
        // Worked case: p3 = 16 with paddingValues unchanged gives intValue 18, and 18 and 19 is
        // 18, so shouldExecute gets false as its first argument; p3 = 0 with a change gives 4, so
        // it gets true.
        val composer2 = intValue and 19
        // When shouldExecute returns false the else branch skips the whole group instead of
        // rebuilding it.
        if (composer.shouldExecute(composer2 != 18, intValue and 1)) {
            // num is combined with EmptyModifier.INSTANCE and the result is extended with
            // paddingValues to give the layout's modifier.
            val bitmap = androidx.compose.ui.platform.a_2.a(EmptyModifier.INSTANCE, num)
            val modifier2 = androidx.compose.foundation.layout.a_2.k(bitmap, paddingValues)
            val bitmap2 = Colors.BACKGROUND
            val resolvedVariant3 = 534421181
            val modifier3 = SoftAskTopBarLambda(viewModel, state, stateRef, context, navigator, 0)
            val clock = ComposableLambdas.composableLambda(resolvedVariant3, modifier3, composer)
            val activity = -374754378
            val nav4 = SoftAskScaffoldLambdaContent(
                uiState,
                key,
                onBack,
                viewModel,
                onRefresh,
                state,
                navController,
                placesSource,
                sessionToken,
                navigator,
                suggestions,
                onSelect,
                onClear,
                onSearch,
                onDismiss,
                onQueryChange,
                onPlaceSelect,
                query,
                hint,
            )
            val clock2 = ComposableLambdas.composableLambda(activity, nav4, composer)
            // The two wrapped lambdas come first and among the last arguments, with modifier2,
            // hostState and Colors.BACKGROUND between them; the trailing integers are passed as
            // fixed values.
            androidx.compose.material.b_2.a(
                clock,
                modifier2,
                hostState,
                false,
                null,
                0.0f,
                bitmap2,
                0L,
                0L,
                clock2,
                composer,
                806879750,
                440,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
