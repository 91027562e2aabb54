/*
 * Sends an SNA sign-up validation request built from the token's email claim and the silent flag,
 * then maps the API result to a LinkItem for the caller.
 */
package account.profile

import account.calls.SignInRepository
import analytics.event.CompositeAnalyticsListener
import app.error.ApiError
import app.error.ApiSuccess
import auth.AuthRepository
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignUpBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnaSignUpUseCase(
    private val accountApi: AuthRepository,
    private val remoteStore: SignInRepository,
    private val logger: CompositeAnalyticsListener,
    private val gson: Gson
) {

    suspend fun signUpWithSna(isSilent: Boolean): LinkItem {
        val body = ValidateSNASignUpBody(
            email = accountApi.getTokenClaim("http://valranor.com/email"),
            snaVerify = isSilent
        )
        return when (val result = withContext(Dispatchers.IO) { remoteStore.validateSnaSignUp(body) }) {
            is ApiSuccess -> SignUpSuccess
            is ApiError -> when {
                // Error codes 0, 100 and 101 map to fixed outcomes; any other code has its message
                // read as a JSON CreateAccountError.
                result.code == 0 -> UpdateRewardsLambda
                result.code == 100 -> Throttled
                result.code == 101 -> AccountExists
                else -> {
                    // A message that parses to an object yields ErrorCreateAccount wrapping it; a
                    // null parse, or a JsonSyntaxException, which is logged first, falls back to
                    // UpdateRewardsLambda.
                    try {
                        gson.fromJson(result.message, CreateAccountError::class.java)
                            ?.let { ErrorCreateAccount(it) }
                    } catch (e: JsonSyntaxException) {
                        logger.logError(e)
                        null
                    } ?: UpdateRewardsLambda
                }
            }
        }
    }
}
