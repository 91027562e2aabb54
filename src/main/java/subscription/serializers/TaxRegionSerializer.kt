/*
 * Converts TaxRegion, four string elements (id, title, zip, country), for kotlinx.serialization
 * formats. deserialize reads the elements in any order as plain strings, sets one bit per element
 * seen, and hands the mask and the values to the model's constructor. serialize delegates to the
 * model's `write$Self`.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object TaxRegionSerializer: GeneratedSerializer<TaxRegion> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion", this, 4).apply {
            // Each element is marked optional, so an input may leave any of them out, and the
            // matching local then stays null.
            addElement("id", isOptional = true)
            addElement("title", isOptional = true)
            addElement("zip", isOptional = true)
            addElement("country", isOptional = true)
        }

    /**
     * Positions follow the descriptor order id, title, zip, country; the serializers here are
     * non-nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): TaxRegion {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var title: String? = null
        var zip: String? = null
        var country: String? = null
        // One bit per element found in the input
        var bitMask1 = 0

        // Exits when decodeElementIndex returns -1; unknown indices throw UnknownFieldException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    title = composite.decodeStringElement(descriptor, 1)
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    zip = composite.decodeStringElement(descriptor, 2)
                    bitMask1 = bitMask1 or 0b100
                }
                3 -> {
                    country = composite.decodeStringElement(descriptor, 3)
                    // An input holding all four keys yields mask 0b1111 = 15; with only id and
                    // country, it is 0b1001 = 9.
                    bitMask1 = bitMask1 or 0b1000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure follows the loop so the decoder can complete the structure before the model
        // is built.
        composite.endStructure(descriptor)
        return TaxRegion(
            bitMask1,
            id,
            title,
            zip, country,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: TaxRegion) {
        val composite = encoder.beginStructure(descriptor)
        TaxRegion.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
