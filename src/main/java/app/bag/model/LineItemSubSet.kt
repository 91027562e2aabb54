/*
 * Serializable record naming one item by id, sku and name, with availability.
 */
package app.bag.model

import kotlinx.serialization.Serializable

@Serializable
data class LineItemSubSet(
    val id: String, val sku: String, val name: String, val isAvailable: Boolean
)
