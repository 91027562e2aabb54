package app.api.serializers

import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object BottleDepositPriceSerializer : GeneratedSerializer<BottleDepositPrice> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice") {
        // All five fields are optional, so a missing one stays null instead of failing.
        element("centAmount", Int.serializer().nullable.descriptor, isOptional = true)
        element("currencyCode", String.serializer().nullable.descriptor, isOptional = true)
        element("fractionDigits", Int.serializer().nullable.descriptor, isOptional = true)
        element("localisedPrice", String.serializer().nullable.descriptor, isOptional = true)
        element("type", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): BottleDepositPrice {
        // Despite its name, this is a presence mask: bit n is set when element n was read, e.g.
        // centAmount and type present gives 1 or 16 = 17.
        var unprocessedBytes = 0
        var centAmount: Int? = null
        var currencyCode: String? = null
        var fractionDigits: Int? = null
        var localisedPrice: String? = null
        var type: String? = null
        var found = true
        val composite = decoder.beginStructure(descriptor)
        while (found) {
            // Index -1 signals the end of the structure; an index past 4 is an unknown field and
            // throws.
            when (val observedLagBase = composite.decodeElementIndex(descriptor)) {
                -1 -> { found = false }

                0 -> {
                    // The previous value is passed in so a repeated key can merge with it; for an
                    // Int the later value wins.
                    centAmount = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), centAmount)
                    unprocessedBytes = unprocessedBytes or 1
                }

                1 -> {
                    currencyCode = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), currencyCode)
                    unprocessedBytes = unprocessedBytes or 2
                }

                2 -> {
                    fractionDigits = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), fractionDigits)
                    unprocessedBytes = unprocessedBytes or 4
                }

                3 -> {
                    localisedPrice = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localisedPrice)
                    unprocessedBytes = unprocessedBytes or 8
                }

                4 -> {
                    type = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), type)
                    unprocessedBytes = unprocessedBytes or 16
                }

                else -> throw SerializationException("Unknown element index " + observedLagBase)
            }
        }
        composite.endStructure(descriptor)
        // Every field is optional, so the mask needs no check: a missing one stays null.
        return BottleDepositPrice(centAmount, currencyCode, fractionDigits, localisedPrice, type)
    }

    override fun serialize(encoder: Encoder, value: BottleDepositPrice) {
        val composite = encoder.beginStructure(descriptor)
        // Field writing is delegated to the model, which keeps the same element order as the
        // descriptor.
        composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.centAmount)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.currencyCode)
        composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.fractionDigits)
        composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.localisedPrice)
        composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.type)
        composite.endStructure(descriptor)
    }
}
