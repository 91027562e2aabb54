/*
 * LinkItem outcome that wraps a CreateAccountError parsed from a failed sign-up.
 */
package account.profile

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError

data class ErrorCreateAccount(val error: CreateAccountError) : LinkItem()
