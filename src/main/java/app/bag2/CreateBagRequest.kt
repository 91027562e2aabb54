/*
 * Sends a create-bag request through the repository's bagApi, passing userId, the optional token
 * and a CreateBagBodyV3 built from name and BagCollection.collection.
 */
package app.bag2

import app.serial.bag.BagCollection
import com.valranor.android.shared.api.domain.bag.data.model.CreateBagBodyV3

@Suppress("ClassName")
class CreateBagRequest constructor(
    private val repository: BagRepository,
    private val userId: String,
    private val token: String?,
    private val name: String
) {
    suspend operator fun invoke() = repository.bagApi.createBag(
        userId,
        token,
        CreateBagBodyV3(name, BagCollection.collection)
    )
}
