/*
 * Fetches one CDN image by imageId through the account API.
 */
package account.calls

class CdnImageLambda(
    private val repository: AccountRepository,
    private val imageId: String,
) {

    suspend operator fun invoke(): Any? {
        return repository.accountApi.getCdnImage(imageId)
    }
}
