/*
 * A single (Composer, Int) -> Unit type carries the arguments for three different composable
 * bodies. Each secondary constructor stores its parameters in the shared generic fields and fixes
 * kind. invoke then casts those fields back and calls SettingsContent or CancelReasonOption, or
 * builds a column with a top bar above the hint content. Which field holds which argument differs
 * from one constructor to another, so the casts in invoke must stay in step with the assignments.
 */
package account.deletion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.subscription.manage.CancelReasonOption
import app.theme.ThemeLocals
import app.ui.compose2.ContentLambda3
import app.ui.navigation.NavigationIconContent
import app.viewstate.AccountViewState

// Kind 0 and 1 re-run the settings and cancel-reason content; kind 2 lays out a top bar above the screen body.
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda : (Composer, Int) -> Unit {
    /**
     * Set only by the constructors: 0 for settings, 1 for cancel reason, 2 for the top bar. invoke
     * treats any value other than 0 and 1 as the top-bar case.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    /**
     * first, second and third hold values of different types depending on kind. For example, first
     * is a Modifier for kind 0, a label String for kind 1 and an ImageVector for kind 2.
     */
    val third: Any?
    val primaryCallback: Function<*>
    val secondaryCallback: Function<*>

    /**
     * Cancel-reason constructor: the label and description fill first and second, action goes to
     * third, and the two functions go to primaryCallback and secondaryCallback.
     */
    constructor(label: String, description: String, flag: Boolean, action: () -> Unit, content: Function1<*, *>, selectReason: Function1<*, *>, changed: Int) {
        this.first = label
        this.second = description
        this.flag = flag
        this.third = action
        this.primaryCallback = content
        this.secondaryCallback = selectReason
        this.kind = 1
    }

    /**
     * Settings constructor: here second holds the AccountViewState and third holds the benefits
     * list, the reverse of what their order in the signature might suggest.
     */
    constructor(modifier: Modifier, content: Function1<*, *>, state: AccountViewState, benefits: List<*>, flag: Boolean, selectProduct: Function1<*, *>, changed: Int) {
        this.first = modifier
        this.primaryCallback = content
        this.second = state
        this.third = benefits
        this.flag = flag
        this.secondaryCallback = selectProduct
        this.kind = 0
    }

    /**
     * onTryAgain is an ImageVector stored in first and later given to NavigationIconContent.
     * buttonColor is a String stored in third and later used as the title content.
     */
    constructor(navController: NavController, flag: Boolean, onTryAgain: ImageVector, action: () -> Unit, client: @Composable RowScope.() -> Unit, browserHint: @Composable () -> Unit, buttonColor: String) {
        this.flag = flag
        this.first = onTryAgain
        this.primaryCallback = action
        this.secondaryCallback = client
        this.second = browserHint
        this.third = buttonColor
        this.kind = 2
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> SettingsContent(first as Modifier, primaryCallback as Function1<*, *>, second as AccountViewState, third as List<*>, flag, secondaryCallback as Function1<*, *>)
            1 -> CancelReasonOption(first as String, second as String, flag, third as () -> Unit, primaryCallback as Function1<*, *>, secondaryCallback as Function1<*, *>)
            else -> {
                val onTryAgain = first as ImageVector
                val action = primaryCallback as () -> Unit
                val client = secondaryCallback as @Composable RowScope.() -> Unit
                val browserHint = second as @Composable () -> Unit
                val buttonColor = third as String
                
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val background = ThemeLocals.LocalColors.current.white
                    // remember keyed on action keeps the same click lambda across recompositions
                    // until action changes, so the icon content does not receive a new lambda each
                    // time.
                    val onBackClick = remember(action) { { action() } }
                    // The navigation icon is only shown when the flag is set.
                    val trailingIconLambda = if (flag) rememberComposableLambda(753821328, true, NavigationIconContent(28, onBackClick, onTryAgain)) else null
                    // The bar has zero elevation, its content colour is derived from the white
                    // background through contentColorFor, and client fills the actions slot.
                    TopAppBar(
                        title = rememberComposableLambda(-1485179399, true, ContentLambda3(buttonColor, 5)),
                        navigationIcon = trailingIconLambda,
                        actions = client,
                        backgroundColor = background,
                        contentColor = contentColorFor(background),
                        elevation = 0.dp
                    )
                    // browserHint is composed after the bar inside the same top-arranged Column,
                    // so it sits directly below it.
                    browserHint()
                }
            }
        }
    }
}
