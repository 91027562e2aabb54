/*
 * Wraps the account back end: each public method runs one AccountApi request, or a lambda class
 * given this repository, through apiCall, which runs it in a ResultCatchingLambda and casts the
 * output to ApiResult. Calls that need the session's authorization header read it from
 * sessionProvider before the work starts. The header is passed as an empty string when it is null.
 * fetchSignInToken, prepareSignInPayload, marketPreferences, deleteAccount and fetchSessionToken
 * switch to Dispatchers.IO. The other four methods run on the caller's dispatcher. The lambda
 * classes and the validateSignInCall extension reach accountApi and sessionProvider through the
 * public properties.
 */
package account.calls

import app.error.ApiResult
import app.error.ResultCatchingLambda
import app.prerequisite.SignatureHelper
import auth.AuthRepository
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import com.valranor.android.shared.api.domain.account.data.model.CdnImage
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignInBody
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignUpBody
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The sign-in calls of the back end; callers name it SignInRepository. */
typealias SignInRepository = AccountRepository

/**
 * The constructor is internal, so only code in the same module can build it; the three
 * dependencies stay public for the lambda classes and extensions.
 */
class AccountRepository internal constructor(
    val accountApi: AccountApi,
    val sessionProvider: AuthRepository,
    val dispatcherProvider: FeatureFlagStore
) {
    /**
     * The header is read on the caller's dispatcher, and only the request itself runs on IO.
     */
    suspend fun fetchSignInToken(): ApiResult<Unit> {
        val authHeader = sessionProvider.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            apiCall {
                accountApi.completeSignIn(authHeader.orEmpty())
            }
        }
    }

    suspend fun prepareSignInPayload(
        payload: SignInBodyPayload
    ): ApiResult<UserCredentials> {
        // The signature is computed only when this flag is on, and a missing flag counts as off.
        val signature = if (dispatcherProvider.isFlagEnabled(
                flag = FeatureFlag.MOBILE_TWILIO_AUTH_VALIDATION,
                defaultValue = false
            )
        ) {
            // The password arrives Base64 encoded. This decode runs outside apiCall, so invalid
            // Base64 throws to the caller instead of becoming an ApiResult. The bytes become text
            // in the platform default charset.
            val multipliedPassword = String(Base64.getDecoder().decode(payload.password))
            SignatureHelper.sign(
                payload.email + multipliedPassword + payload.timestamp,
                payload.timestamp
            )
        } else {
            ""
        }
        return withContext(Dispatchers.IO) {
            // The signature, whether computed or not, goes with the payload to SignInLambda.
            apiCall { SignInLambda(payload, this@AccountRepository, signature)() }
        }
    }

    suspend fun marketPreferences(): ApiResult<MarketPreferences> =
        withContext(Dispatchers.IO) { apiCall { MarketPreferencesLambda(this@AccountRepository)() as MarketPreferences } }

    /**
     * No withContext here, so the request runs on whatever dispatcher the caller uses.
     */
    suspend fun updateMarketPreferences(preferences: MarketPreferences): ApiResult<MarketPreferences> =
        apiCall { UpdateMarketPreferencesLambda(this, preferences)() as MarketPreferences }

    suspend fun deleteAccount(): ApiResult<Unit> =
        withContext(Dispatchers.IO) { apiCall { DeleteAccountLambda(this@AccountRepository)() } }

    /**
     * The choice of endpoint by body type happens in validateSignInCall.
     */
    suspend fun validateSignIn(body: ValidateSignInBody): ApiResult<UserAccount> =
        apiCall { validateSignInCall(body) }

    suspend fun validateSnaSignIn(body: ValidateSNASignInBody): ApiResult<Unit> =
        apiCall { ValidateSnaSignInLambda(this, body)() }

    suspend fun validateSnaSignUp(body: ValidateSNASignUpBody): ApiResult<Unit> =
        apiCall { ValidateSnaSignUpLambda(this, body)() }

    /** The profile image of an employee account, read with the session's header. */
    suspend fun fetchSessionToken(): ApiResult<CdnImage> {
        // Here too the header is read before the switch to IO.
        val authHeader = sessionProvider.getAuthorizationHeader().orEmpty()
        return withContext(Dispatchers.IO) { apiCall { CdnImageLambda(this@AccountRepository, authHeader)() as CdnImage } }
    }

    /**
     * The cast cannot check T at runtime because of erasure, so a wrong element type only fails
     * later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> apiCall(call: suspend () -> T): ApiResult<T> =
        ResultCatchingLambda(call).invokeSuspend() as ApiResult<T>
}
