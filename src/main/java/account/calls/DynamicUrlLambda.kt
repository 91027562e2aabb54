/*
 * Calls the account API's dynamic URL lookup for key.
 */
package account.calls

class DynamicUrlLambda(
    private val repository: AccountRepository,
    private val key: String,
) {

    suspend operator fun invoke() {
        repository.accountApi.getDynamicURl(key)
    }
}
