/*
 * Submits the captured result's JSON through the owner; the unchecked cast throws
 * ClassCastException for anything but DetailsSuccess, so nothing is submitted.
 */
package app.threeds

import app.async.CoroutineScope
import app.details.DetailsResult
import app.details.DetailsSuccess

class SendDetailsLambda(
    private val owner: JsonSerializerFactory,
    private val details: DetailsResult
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val detailsResult = details as DetailsSuccess
        owner.submitDetails(detailsSource = detailsResult.json)
    }

}
