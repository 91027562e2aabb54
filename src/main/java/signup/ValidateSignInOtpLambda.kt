/*
 * Validates the OTP sign-in using the view model's password and, on success, starts
 * universalLogin. An ApiError goes to handleSignUpFailure.
 */
package signup

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import kotlinx.coroutines.launch
import app.error.ApiError
import app.error.ApiSuccess

@Suppress("UNCHECKED_CAST")
internal suspend fun SignUpViewModel2.validateSignInOtp(activity: Activity) {
    val payload = ValidateSignInBody.WithOtp(
            "sms",
            false,
            this.password
    )
    // Success launches universalLogin in viewModelScope instead of awaiting it, so this function
    // returns before the login finishes, and the login keeps running even if the calling coroutine
    // is cancelled.
    when (val response = userRepository.validateSignIn(payload)) {
        is ApiSuccess<*> -> { viewModelScope.launch { universalLogin(activity) } }
        is ApiError -> handleSignUpFailure(response.message)
    }
}
