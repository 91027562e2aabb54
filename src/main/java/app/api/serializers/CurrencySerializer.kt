/*
 * Encodes and decodes a currency as a structure of a required string and a required integer, each
 * written and read by element index. deserialize records each element it reads in a bit mask and
 * fails if either is missing. serialize writes both elements in descriptor order between
 * beginStructure and endStructure.
 */
package app.api.serializers

import com.valranor.android.shared.api.domain.common.data.model.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CurrencySerializer : GeneratedSerializer<Currency> {
    /**
     * The element order here sets the indices used below: currency is 0 and value is 1.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valranor.android.shared.api.domain.common.data.model.Currency") {
        // Both fields are required; decoding without either fails after the loop via the mask
        // check.
        element("currency", String.serializer().descriptor)
        element("value", Int.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): Currency {
        var bitMask0 = 0
        // value starts at 0 only so that it has an Int, and the mask check keeps an unread value
        // from reaching the model.
        var value = 0
        var currency: String? = null
        var found = true
        val composite = decoder.beginStructure(descriptor)
        while (found) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> { found = false }

                0 -> {
                    currency = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    value = composite.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                else -> throw SerializationException("Unknown element index " + index)
            }
        }
        composite.endStructure(descriptor)
        // Bit 1 marks currency and bit 2 marks value, so reading both gives 3. If only currency
        // was read, the mask is 1 and the call reports the missing value element.
        if (bitMask0 != 3) throwMissingFieldException(bitMask0, 3, descriptor)
        return Currency(currency!!, value)
    }

    override fun serialize(encoder: Encoder, value: Currency) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.currency)
        composite.encodeIntElement(descriptor, 1, value.value)
        composite.endStructure(descriptor)
    }
}
