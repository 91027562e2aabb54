/*
 * Passes a sign-in validation body to the sign-in repository on the IO dispatcher and returns that
 * result unchanged.
 */
package account.profile

import account.calls.SignInRepository
import app.error.ApiResult
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignInValidator(private val remoteStore: SignInRepository) {

    suspend fun validateSignIn(body: ValidateSignInBody): ApiResult<*> {
        return withContext(Dispatchers.IO) { remoteStore.validateSignIn(body) }
    }
}
