/*
 * Sends one order note as a bag update for the given order and version, returning the API response
 * typed as Any.
 */
package app.bag2

import com.valranor.android.shared.api.domain.bag.data.model.OrderDetailsV3Req
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBodyV3

suspend fun BagRepository.updateBagCoroutine(orderId: String, orderVersion: String, note: String): Any =
    bagApi.updateBag(orderId, orderVersion, UpdateBagBodyV3(OrderDetailsV3Req(orderNotes = note)))
