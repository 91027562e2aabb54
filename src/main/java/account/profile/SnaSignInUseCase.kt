/*
 * Builds an SNA sign-in validation request from the auth token's email claim and the caller's
 * silent flag, sends it on the IO dispatcher and returns the raw result.
 */
package account.profile

import account.calls.SignInRepository
import app.error.ApiResult
import auth.AuthRepository
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignInBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnaSignInUseCase(private val accountApi: AuthRepository, private val remoteStore: SignInRepository) {

    suspend fun signInWithSna(isSilent: Boolean): ApiResult<*> {
        val body = ValidateSNASignInBody(
            email = accountApi.getTokenClaim("http://valranor.com/email"),
            snaVerify = isSilent
        )
        return withContext(Dispatchers.IO) { remoteStore.validateSnaSignIn(body) }
    }
}
