/*
 * Checks an email address against the sign-in API on Dispatchers.IO and maps the wrapped result to
 * an AuthError or to CheckEmailSuccess.
 */
package app.auth

import account.calls.DynamicUrlLambda
import account.calls.SignInRepository
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ResultCatchingLambda
import auth.CheckEmailSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckEmailUseCase(
    private val api: SignInRepository
) {
    suspend operator fun invoke(email: String): Any? {
        return when (val response = withContext(Dispatchers.IO) { ResultCatchingLambda { DynamicUrlLambda(api, email)() }.invokeSuspend() }) {
            is ApiError -> {
                // The API's code and message are copied over unchanged.
                AuthError(response.code, response.message)
            }

            is ApiSuccess -> CheckEmailSuccess

        }
    }
}
