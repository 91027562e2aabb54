package account.profile

import app.account.AccountRepository

/** Answers whether a user is signed in: signed in while user credentials are stored. */
class CheckoutViewModelFactory(private val accountRepository: Lazy<AccountRepository>) {
    fun isLoggedIn(): Boolean = accountRepository.value.getUserCredentials() != null
}
