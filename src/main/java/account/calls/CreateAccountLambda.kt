/*
 * Creates the account for userId, choosing the account API call by the payload's subtype and
 * returning the resulting UserAccount.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.UserAccount

class CreateAccountLambda(
    private val payload: CreateAccountPayload,
    private val repository: AccountRepository,
    private val userId: String
) {

    suspend operator fun invoke(): UserAccount {
        // The when has no else, so it compiles only while these branches cover every
        // CreateAccountPayload subtype; a WithSnaVerify payload goes to snaVerify, not to a create
        // call.
        return when (payload) {
            is CreateAccountPayload.Default -> repository.accountApi.createAccount(
                userId,
                payload
            )
            is CreateAccountPayload.WithOtp -> repository.accountApi.createAccountWithOtp(
                userId,
                payload
            )
            is CreateAccountPayload.WithSnaVerify -> repository.accountApi.snaVerify(
                userId,
                payload
            )
        }
    }
}
