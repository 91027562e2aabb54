/*
 * Reads and writes OrderConfirmation as a structure with one optional element, confirmedOrders,
 * which is a list of BagItem. Decoding loops over element indices and keeps the list plus a bit
 * mask of the fields it saw, then passes both to the OrderConfirmation constructor. Encoding hands
 * field output to OrderConfirmation's own write$Self between beginStructure and endStructure.
 */
package app.order

import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmation
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object OrderConfirmationSerializer : GeneratedSerializer<OrderConfirmation> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmation", this, 1).apply {
            // The true flag marks the element optional, so input that omits confirmedOrders still
            // decodes.
            addElement("confirmedOrders", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Uses the same list serializer from OrderConfirmation at index 0 that deserialize casts
        // and uses.
        return arrayOf(OrderConfirmation.`$childSerializers`[0].value)
    }

    override fun deserialize(decoder: Decoder): OrderConfirmation {
        val s = descriptor
        val c = decoder.beginStructure(s)
        val childs = OrderConfirmation.`$childSerializers`
        var confirmedOrders: List<BagItem>? = null
        // Bit 0 is set once "confirmedOrders" has been read.
        var seenMask = 0
        var decoding = true
        while (decoding) {
            val e = c.decodeElementIndex(s)
            when (e) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    confirmedOrders = c.decodeSerializableElement(s, 0, childs[0].value as KSerializer<List<BagItem>>, confirmedOrders)
                    seenMask = 1
                }
                -1 -> decoding = false
                else -> throw UnknownFieldException(e)
            }
        }
        c.endStructure(s)
        // For input {} the constructor gets mask 0 and a null list; with confirmedOrders present
        // it gets mask 1 and the decoded list.
        return OrderConfirmation(seenMask, confirmedOrders, null)
    }

    override fun serialize(encoder: Encoder, value: OrderConfirmation) {
        val s = descriptor
        val c = encoder.beginStructure(s)
        OrderConfirmation.`write$Self`(value, c, s)
        c.endStructure(s)
    }
}
