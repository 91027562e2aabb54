/*
 * Sends one add-cutlery request to the bag API, with the token, bag id and cutlery flag fixed when
 * the object is built.
 */
package app.bag2

import com.valranor.android.shared.api.domain.bag.data.model.AddCutlery
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi

class AddCutleryLambda(
    private val api: BagApi,
    private val token: String,
    private val bagId: String,
    private val withCutlery: Boolean,
) {
    suspend operator fun invoke() = api.addCutlery(token, bagId, AddCutlery(withCutlery))
}
