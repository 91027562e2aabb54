package app.payments.checkout

import coroutines.CoroutineScope

import kotlin.coroutines.cancellation.CancellationException
import errors.PublicKeyFetchException

class PublicKeyFetcher(private val viewModel: LoginUiStatus) {

    suspend fun fetch(scope: CoroutineScope) {
        try {
            // The key is fetched with the environment and client key from the view model's current
            // details, so those must be set before this runs.
            val configuration = viewModel.details
            val publicKey = viewModel.keyFetcher.fetch(configuration.environment, configuration.clientKey)
            viewModel.publicKey = publicKey
            viewModel.onPublicKeyFetched()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception from the fetch other than cancellation is caught and wrapped;
            // cancellation propagates to the caller.
            viewModel.onError(PublicKeyFetchException("Unable to fetch publicKey.", e))
        }
    }
}
