package account.calls

import auth.AuthRepository
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prerequisite.SignatureHelper

class AccountRepository internal constructor(
    val accountApi: AccountApi,
    val sessionProvider: AuthRepository,
    private val dispatcherProvider: FeatureFlagStore
) {
    suspend fun fetchSignInToken(): Result<Unit> {
        // The header is read before switching to the IO dispatcher, so only the network call runs
        // on IO.
        val authHeader = sessionProvider.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            apiCall {
                accountApi.completeSignIn(authHeader)
            }
        }
    }

    suspend fun resendOtp(): Result<Unit> {
        val authHeader = sessionProvider.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            apiCall { accountApi.resendOtp(authHeader) }
        }
    }

    suspend fun prepareSignInPayload(
        payload: SignInBodyPayload
    ): Result<Sign1stFactorResponse> {
        // Signing happens only when the flag is on; with the flag off or unread, the signature
        // sent is an empty string.
        val signature = if (dispatcherProvider.isFlagEnabled(
                featureFlag = FeatureFlag.MOBILE_TWILIO_AUTH_VALIDATION,
                default = false
            )
        ) {
            // The password arrives Base64-encoded; it is decoded for the signed string, but the
            // encoded form is what gets sent.
            val multipliedPassword = String(Base64.getDecoder().decode(payload.password))
            // Signed input is email, then decoded password, then timestamp, concatenated with no
            // separator; the same timestamp is also passed to the signer.
            SignatureHelper.sign(
                payload.email + multipliedPassword + payload.timestamp,
                payload.timestamp
            )
        } else {
            ""
        }
        // Signing runs on the caller's dispatcher; only the API call moves to IO.
        return withContext(Dispatchers.IO) {
            apiCall {
                accountApi.validate1stLogin(
                    username = payload.email,
                    password = payload.password,
                    timestamp = payload.timestamp,
                    signature = signature,
                )
            }
        }
    }
}
