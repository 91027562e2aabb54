/*
 * Picks the sign-in validation endpoint by the body's subtype: Default goes to validateSignInUL
 * and WithOtp to validateSignWithOTPInUL, each with the session header, or an empty string when it
 * is null.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody

suspend fun AccountRepository.validateSignInCall(
    body: ValidateSignInBody,
): UserAccount = when (body) {
    is ValidateSignInBody.Default -> {
        accountApi.validateSignInUL(
            sessionProvider.getAuthorizationHeader().orEmpty(),
            body
        )
    }

    is ValidateSignInBody.WithOtp -> accountApi.validateSignWithOTPInUL(
        sessionProvider.getAuthorizationHeader().orEmpty(),
        body
    )
}
