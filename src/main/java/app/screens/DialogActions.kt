/*
 * Runs one of two unrelated two-argument actions, chosen by kind. Kind 0 records a cancellation
 * event built from two strings; any other kind draws a secondary text button whose click runs a
 * view model action. Both arguments are cast without checks, so a wrong type throws
 * ClassCastException, and both paths return Unit.
 */
package app.screens

import designsystem.TextButtons
import app.event.CancelSubscriptionEvent
import app.main.MainViewModel

class DialogActions(
    @JvmField val viewModel: MainViewModel,
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val errorType = first as String
                val reason = second as String
                // first is passed as the error type and second as the reason, in that order.
                viewModel.navigator().track(CancelSubscriptionEvent(errorType, reason))
                return Unit
            }
            else -> {
                val composer = first as Z.p_2
                val changed = second as Int
                // When composer.O returns false, no button is drawn and composer.R is called
                // instead.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.ui.platform.a_2.a(l0.m_2.b, "MAY_BE_LATER")
                    val settingsTitle = O3.g_2.T(2131952442, composer)
                    val model = viewModel
                    val modelChanged = composer.i(model)
                    var onClick = composer.L()
                    // ViewModelAction with code 2 is stored through composer.i0 and reused until
                    // composer.i reports a change of the view model.
                    if (modelChanged || onClick === Z.l_2.a) {
                        onClick = ViewModelAction(model, 2)
                        composer.i0(onClick)
                    }
                    TextButtons.SecondaryTextButton(modifier, settingsTitle, 0L, 0L, false, false, onClick as Function0<*>, composer, 6, 60)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
