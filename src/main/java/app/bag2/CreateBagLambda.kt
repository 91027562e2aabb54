/*
 * Sends one create-bag request whose body pairs the user id with BagCollection.collection; the
 * market code may be null and is passed unchanged.
 */
package app.bag2

import app.serial.bag.BagCollection
import com.valranor.android.shared.api.domain.bag.data.model.CreateBagBody
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi

class CreateBagLambda(
    private val api: BagApi,
    private val accessToken: String,
    private val market: String?,
    private val userId: String,
) {
    suspend operator fun invoke() = api.createBag(
        accessToken,
        market,
        CreateBagBody(userId, BagCollection.collection)
    )
}
