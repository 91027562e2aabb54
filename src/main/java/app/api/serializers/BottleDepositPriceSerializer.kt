/*
 * Decodes a bottle deposit price whose five elements may each be absent or null, and encodes it by
 * handing the value to the model's own serializer. The descriptor fixes the element names and
 * their indices. deserialize maps each index the decoder reports back to the matching local, then
 * builds the model once the structure ends. The children list gives a format the nullable
 * serializer for each element, in the same index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.api.serializers

import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

object BottleDepositPriceSerializer : GeneratedSerializer<BottleDepositPrice> {
    /**
     * Indices follow the order of the addElement calls, so centAmount is 0 and type is 4, matching
     * the branches in deserialize. The true flag marks each element optional, so a format may
     * leave it out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice",
        this,
        5,
    ).apply {
        addElement("centAmount", true)
        addElement("currencyCode", true)
        addElement("fractionDigits", true)
        addElement("localisedPrice", true)
        addElement("type", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): BottleDepositPrice {
        var unprocessedBytes = 0
        var centAmount: Int? = null
        var currencyCode: String? = null
        var fractionDigits: Int? = null
        var localisedPrice: String? = null
        var type: String? = null
        var found = true
        val composite = decoder.beginStructure(descriptor)
        while (found) {
            // The decoder returns -1 once no elements remain. Any index outside 0..4 is rejected
            // by throwing rather than skipped.
            when (val observedLagBase = composite.decodeElementIndex(descriptor)) {
                -1 -> { found = false }

                0 -> {
                    // When a key appears twice, the later read replaces the local. The value held
                    // so far is passed as the previous value.
                    centAmount = composite.decodeNullableSerializableElement(descriptor, 0, IntSerializer, centAmount)
                    unprocessedBytes = unprocessedBytes or 1
                }

                1 -> {
                    currencyCode = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, currencyCode)
                    unprocessedBytes = unprocessedBytes or 2
                }

                2 -> {
                    fractionDigits = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, fractionDigits)
                    unprocessedBytes = unprocessedBytes or 4
                }

                3 -> {
                    localisedPrice = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, localisedPrice)
                    unprocessedBytes = unprocessedBytes or 8
                }

                4 -> {
                    type = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, type)
                    unprocessedBytes = unprocessedBytes or 16
                }

                else -> throw UnknownFieldException(observedLagBase)
            }
        }
        // endStructure must follow the loop so the decoder can finish the object, for example by
        // consuming the closing brace in JSON, before the model is built.
        composite.endStructure(descriptor)
        // Every field is optional, so a field left out keeps its null default.
        return BottleDepositPrice(centAmount, currencyCode, fractionDigits, localisedPrice, type)
    }

    override fun serialize(encoder: Encoder, value: BottleDepositPrice) {
        // Field writing is delegated to the model's own serializer, which keeps the same element
        // order as the descriptor.
        encoder.encodeSerializableValue(BottleDepositPrice.serializer(), value)
    }
}
