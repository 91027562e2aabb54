/*
 * Puts the fingerprint under the key "threeds2.fingerprint" in a new JSON object and submits it
 * through the owner; a JSONException while building it is rethrown as ThreeDsException with the
 * cause kept.
 */
package app.threeds

import app.async.CoroutineScope
import app.errors.ThreeDsException
import org.json.JSONException
import org.json.JSONObject

class FingerprintLambda(
    private val owner: JsonSerializerFactory,
    private val fingerprint: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val detailsObject = JSONObject()
        try {
            detailsObject.put("threeds2.fingerprint", fingerprint)
        } catch (e: JSONException) {
            throw ThreeDsException("Failed to create fingerprint details", e)
        }
        owner.submitDetails(detailsObject)
    }

}
