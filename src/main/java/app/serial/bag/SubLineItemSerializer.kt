/*
 * Serializer for SubLineItem that maps it to a three-element structure: sku and name as strings
 * and quantity as an int. The descriptor fixes the element names and indices 0 to 2. Both
 * deserialize and serialize address elements by those indices, so changing the descriptor order
 * means changing both methods together. Decoding accepts elements in any order the decoder yields,
 * records each one in a bitmask, and rejects input that lacks any of them.
 */
package app.serial.bag

import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SubLineItemSerializer : GeneratedSerializer<SubLineItem> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.valranor.android.shared.api.domain.bag.data.model.SubLineItem") {
            element("sku", String.serializer().descriptor, isOptional = false)
            element("name", String.serializer().descriptor, isOptional = false)
            element("quantity", Int.serializer().descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): SubLineItem {
        val dec = decoder.beginStructure(descriptor)
        // Bitmask of decoded elements: 1 for sku, 2 for name, 4 for quantity. For example, input
        // carrying only sku and quantity ends with seen = 5, which fails the check against 7
        // below.
        var seen = 0
        var sku: String? = null
        var name: String? = null
        // The 0 is only a placeholder, since the mask check rejects input that never set quantity.
        var qty = 0
        while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    sku = dec.decodeStringElement(descriptor, 0)
                    // A repeated element overwrites the earlier value, and OR-ing the same bit
                    // again leaves seen unchanged.
                    seen = seen or 1
                }
                1 -> {
                    name = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    qty = dec.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        dec.endStructure(descriptor)
        // every element is required
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // The !! assertions cannot fail here, because passing the mask check means both strings
        // were decoded.
        return SubLineItem(sku!!, name!!, qty)
    }

    override fun serialize(encoder: Encoder, value: SubLineItem) {
        val enc = encoder.beginStructure(descriptor)
        // Elements are written in index order 0, 1, 2, matching the descriptor.
        enc.encodeStringElement(descriptor, 0, value.sku)
        enc.encodeStringElement(descriptor, 1, value.name)
        enc.encodeIntElement(descriptor, 2, value.quantity)
        enc.endStructure(descriptor)
    }
}
