/*
 * Creates an account by sending the payload and an optional signature through the sign-in API on
 * Dispatchers.IO, then returns the wrapped result.
 */
package app.auth

import account.calls.CreateAccountLambda
import account.calls.SignInRepository
import app.error.ApiResult
import app.error.ResultCatchingLambda
import app.prerequisite.SignatureHelper as RequestSigner
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateAccountUseCase(
    private val authService: SignInRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(payload: CreateAccountPayload): ApiResult<UserAccount> {
        // With the flag off (default false), the signature is an empty string. With it on, the
        // concatenated email, phone number, market locale and timestamp are signed, and the
        // timestamp is also passed on its own.
        val signed = if (authService.dispatcherProvider.isFlagEnabled(FeatureFlag.MOBILE_TWILIO_AUTH_VALIDATION, false)) {
            RequestSigner.sign(
                payload.email + payload.phoneNumber + payload.marketLocale + payload.timestamp,
                payload.timestamp
            )
        } else {
            ""
        }
        // The wrapped result is cast to ApiResult<UserAccount> without a runtime check, which is
        // why the warning is suppressed above.
        return withContext(Dispatchers.IO) { ResultCatchingLambda { CreateAccountLambda(payload, authService, signed).invoke() }.invokeSuspend() } as ApiResult<UserAccount>
    }
}
