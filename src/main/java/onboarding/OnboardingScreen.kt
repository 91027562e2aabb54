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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.SignInWithEmailUseCase
import app.navigation.DeepLinkHandler
import app.navigation3.DeepLinkRouter
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginResult
import com.valranor.android.R
import components.PrimaryButton
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The first screen of a signed-out user: the welcome and the two ways in, signing in or creating
 * an account on the hosted sign-in page. Either one is completed with the back end
 * (SignInWithEmailUseCase: the session and e-mail kept, the profile loaded) and then opens home
 * with onboarding below it, as the sign-up view model does.
 */
@Composable
fun OnboardingScreen(modifier: Modifier) {
    val activity = LocalContext.current as Activity
    val authRepository = koinInject<AuthRepository>()
    val completeSignIn = koinInject<SignInWithEmailUseCase>()
    val deepLinkHandler = koinInject<DeepLinkHandler>()
    val scope = rememberCoroutineScope()
    var busy by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }

    fun enter(hostedPage: suspend () -> LoginResult) {
        busy = true
        failed = false
        scope.launch {
            val result = hostedPage().let { if (it is CredentialsSuccess) completeSignIn() else it }
            busy = false
            when (result) {
                is CredentialsSuccess -> (deepLinkHandler as DeepLinkRouter).navigateToHomeWithOnboarding()
                // A cancelled page leaves the user here without an error.
                LoginCanceled -> {}
                else -> failed = true
            }
        }
    }

    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), style = LocalAppTypography.current.headline, color = LocalAppColors.current.primary)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.onboarding_welcome), style = LocalAppTypography.current.body1, textAlign = TextAlign.Center)
        Spacer(Modifier.height(32.dp))
        if (failed) {
            Text(stringResource(R.string.onboarding_sign_in_failed), color = LocalAppColors.current.errorText, textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
        }
        PrimaryButton(
            text = stringResource(R.string.onboarding_sign_in),
            modifier = Modifier.fillMaxWidth(),
            isLoading = busy,
        ) { enter { authRepository.signIn(activity, "email", "") } }
        TextButton(onClick = { if (!busy) enter { authRepository.signUp(activity, "email") } }) {
            Text(stringResource(R.string.onboarding_create_account), color = LocalAppColors.current.primary)
        }
    }
}
