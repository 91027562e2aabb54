/*
 * Logs out by sending the given refresh token body to the account API, without an authorization
 * header.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.RefreshTokenBody

class LogoutLambda(
    private val repository: AccountRepository,
    private val refreshTokenBody: RefreshTokenBody
) {

    suspend operator fun invoke() {
        repository.accountApi.logout(
            refreshTokenBody
        )
    }
}
