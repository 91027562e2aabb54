/*
 * Draws the signed-out welcome column and starts the hosted sign-in or sign-up from it. It
 * collects the sign-up view model's state flow. The loading state shows the button's progress and
 * makes the text link ignore taps. Any of four failure states adds an error line above the
 * actions. Each action builds an ActivityLaunchAction from the view model, the current activity
 * and a number (0 for the primary button, 1 for the text link) and runs it at once.
 */
package onboarding

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.ui.compose2.ActivityLaunchAction
import com.valranor.android.R
import components.PrimaryButton
import org.koin.androidx.compose.koinViewModel
import signup.LoadingState
import signup.LoginFailed
import signup.MarketNotSupported
import signup.SignUpViewModel
import signup.SnaVerificationFailed
import signup.SnaVerificationUnavailable

/**
 * The first screen of a signed-out user: the welcome and the two ways in, signing in or creating
 * an account on the hosted sign-in page (SignUpViewModel through ActivityLaunchAction). The back
 * end completes either once the customer's number is verified, by the network (silent network
 * authentication) or by a texted code on the code screen; then home opens.
 */
@Composable
fun OnboardingScreen(modifier: Modifier) {
    // The cast throws if the composition's context is not itself an Activity, for example a
    // wrapper; the launch actions need the activity.
    val activity = LocalContext.current as Activity
    // Koin resolves the view model for the current ViewModelStoreOwner, so recomposition reuses
    // the same instance and its state.
    val viewModel = koinViewModel<SignUpViewModel>()
    val state by viewModel.stateScope.collectAsState()
    val busy = state == LoadingState

    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), style = LocalAppTypography.current.headline, color = LocalAppColors.current.primary)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.onboarding_welcome), style = LocalAppTypography.current.body1, textAlign = TextAlign.Center)
        Spacer(Modifier.height(32.dp))
        // These four failure states share one message; idle, success and the other states show no
        // error line.
        if (state == LoginFailed || state == MarketNotSupported || state == SnaVerificationFailed || state == SnaVerificationUnavailable) {
            Text(stringResource(R.string.onboarding_sign_in_failed), color = LocalAppColors.current.errorText, textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
        }
        PrimaryButton(
            text = stringResource(R.string.onboarding_sign_in),
            modifier = Modifier.fillMaxWidth(),
            isLoading = busy,
        ) { ActivityLaunchAction(viewModel, activity, 0)() }
        // The link checks busy itself, so tapping it while a request runs does nothing.
        TextButton(onClick = { if (!busy) ActivityLaunchAction(viewModel, activity, 1)() }) {
            Text(stringResource(R.string.onboarding_create_account), color = LocalAppColors.current.primary)
        }
    }
}
