/*
 * Reports an email as new unless the stored verification data lists it, and missing data also
 * counts as new.
 */
package account.profile

import app.account.AccountRepository

class SnaVerifier(
	private val accountRepository: AccountRepository
) {

	suspend fun isNew(emailId: String?): Boolean = accountRepository.getSnaVerify()
		?.let { response ->

			val snaVerify = response.snaVerify

			snaVerify.any { it.email == emailId }

		} != true

}
