/*
 * Composable content lambda that builds a support settings row from a derived modifier and two
 * click callbacks, each kept through the composer. The email callback is a NavigateAction whose
 * mode is 0 for index 0 and 2 for any other index. Index 0 adds a phone NavigateAction with mode 1
 * and draws SettingsRow. Any other index uses a StringCallback with code 29 and draws
 * SettingsRowWithCallback.
 */
package app.screens

import app.callbacks.StringCallback
import app.perks.ui.SupportScreens
import app.comparisons.ComparisonsKt

class SettingsItemLambda(
    private val index: Int,
    private val emailLabel: String,
    private val phoneLabel: String,
    private val modifier: l0.p_2,
    private val navigator: x2.A_2,
) : (z.g_2, x2.i_2, Z.p_2, Int) -> Unit {
    override fun invoke(scope: z.g_2, entry: x2.i_2, composer: Z.p_2, changed: Int) {
        val outerModifier = androidx.compose.foundation.layout.a_2.n(
            modifier,
            ComparisonsKt.P(composer),
            0.0f,
            2,
        )
        val navigator = navigator
        val emailLabel = emailLabel
        val phoneLabel = phoneLabel
        val empty = Z.l_2.a

        // Remembered callbacks are recreated when their inputs change
        val r1 = composer.i(navigator) or composer.g(emailLabel)
        var onEmailClick = composer.L()
        if (r1 || onEmailClick === empty) {
            // For example, index 3 gives mode 2 here and takes the else branch below, so email
            // navigates while phone goes to the StringCallback.
            onEmailClick = NavigateAction(navigator, emailLabel, if (index == 0) 0 else 2)
            composer.i0(onEmailClick)
        }

        when (index) {
            0 -> {
                val r2 = composer.i(navigator) or composer.g(phoneLabel)
                var onPhoneClick = composer.L()
                if (r2 || onPhoneClick === empty) {
                    onPhoneClick = NavigateAction(navigator, phoneLabel, 1)
                    composer.i0(onPhoneClick)
                }

                SupportScreens.SettingsRow(
                    navigator,
                    outerModifier,
                    onEmailClick as () -> Unit,
                    onPhoneClick as () -> Unit,
                    composer,
                    0,
                )
            }
            else -> {
                // The StringCallback takes only phoneLabel, so only that value is checked here,
                // whereas the index 0 branch also checks navigator.
                val r2 = composer.g(phoneLabel)
                var onPhoneClick = composer.L()
                if (r2 || onPhoneClick === empty) {
                    onPhoneClick = StringCallback(phoneLabel, 29)
                    composer.i0(onPhoneClick)
                }

                SupportScreens.SettingsRowWithCallback(
                    navigator,
                    outerModifier,
                    onEmailClick as () -> Unit,
                    onPhoneClick as () -> Unit,
                    composer,
                    0,
                )
            }
        }
    }
}
