/*
 * Serializes Price as a five-element structure and rebuilds it from elements in any order.
 * serialize writes elements by index in descriptor order; deserialize reads indexes until
 * DECODE_DONE, records each seen index as a bit, and checks the four required bits before
 * constructing Price. The descriptor, childSerializers and both methods must keep one index order:
 * 0 centAmount, 1 currencyCode, 2 fractionDigits, 3 localisedPrice, 4 type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pricing

import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PriceSerializer : GeneratedSerializer<Price> {
    /**
     * The boolean on each addElement marks optionality; only type is optional, matching the
     * nullable serializer at index 4.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.common.domain.model.Price",
            this,
            5,
        ).apply {
            addElement("centAmount", false)
            addElement("currencyCode", false)
            addElement("fractionDigits", false)
            addElement("localisedPrice", false)
            addElement("type", true)
        }

    /**
     * Array position equals element index, so reordering here without reordering the descriptor
     * mismatches element types.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer().nullable,
        )

    override fun serialize(encoder: Encoder, value: Price) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.centAmount)
            encodeStringElement(descriptor, 1, value.currencyCode)
            encodeIntElement(descriptor, 2, value.fractionDigits)
            encodeStringElement(descriptor, 3, value.localisedPrice)
            // type is omitted when null unless the encoder's format asks for defaults to be
            // written.
            if (shouldEncodeElementDefault(descriptor, 4) || value.type != null) {
                encodeNullableSerializableElement(
                    descriptor, 4, String.serializer(), value.type,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): Price =
        decoder.decodeStructure(descriptor) {
            // Bit n of seen is set when index n is decoded: 1, 2, 4, 8 and 16 for indexes 0 to 4.
            var seen = 0
            var centAmount = 0
            var currencyCode: String? = null
            var fractionDigits = 0
            var localisedPrice: String? = null
            var type: String? = null

            loop@ while (true) {
                // A repeated index overwrites the earlier value; an index outside 0 to 4 throws
                // UnknownFieldException instead of being skipped.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        centAmount = decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        currencyCode = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        fractionDigits = decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        localisedPrice = decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        type = decodeNullableSerializableElement(
                            descriptor, 4, String.serializer(), type,
                        )
                        seen = seen or 16
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // Every element except the optional "type" is required.
            if ((seen and 15) != 15) {
                // Example: seen = 11 has bits 1, 2 and 8 but not 4, so 11 and 15 gives 11, not 15,
                // and the exception reports fractionDigits missing; bit 16 is masked out.
                throwMissingFieldException(seen, 15, descriptor)
            }

            // The check above ensures currencyCode and localisedPrice were assigned before the !!
            // assertions, and the int defaults of 0 are never used for a missing element.
            Price(
                centAmount = centAmount,
                currencyCode = currencyCode!!,
                fractionDigits = fractionDigits,
                localisedPrice = localisedPrice!!,
                type = type,
            )
        }
}
