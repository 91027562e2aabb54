/*
 * Function object that, given a Context, builds a WalletButtonView and applies the theme, shape,
 * type and label taken from its constructor. If applying the options throws, the view is still
 * returned. The throwable goes to onError, and errorState is set to true so callers can observe
 * the failure through state.
 */
package wallet.button

import android.content.Context
import app.runtime.state.MutableState
import com.google.android.gms.wallet.button.ButtonOptions
import walletview.WalletButtonView

class WalletButtonFactory(
    private val themeOption: ButtonThemeOption,
    private val shapeOption: ShapeOption,
    private val buttonType: Int,
    private val buttonLabel: String?,
    private val onError: (Throwable) -> Unit,
    private val errorState: MutableState<Boolean>
) : (Context) -> WalletButtonView {
    override fun invoke(context: Context): WalletButtonView {
        return WalletButtonView(context).apply {
            // runCatching keeps the failure inside invoke, so a view without these options is
            // returned instead of an exception escaping.
            runCatching {
                applyOptions(
                    // The options instance held by the builder is filled in directly.
                    (ButtonOptions.f().b as ButtonOptions).apply {
                        b = themeOption.value
                        a = shapeOption.value
                        c = buttonType
                        e = true
                        d = buttonLabel
                    }
                )
            }.onFailure { throwable ->
                onError(throwable)
                errorState.value = true
            }
        }
    }
}
