/*
 * Converts ShippingAddress, three optional, nullable string elements (stateCode, zip, country), to
 * and from kotlinx.serialization formats. deserialize reads them in any order into locals, sets
 * one mask bit per element seen, and builds the model from the mask and the values. serialize
 * brackets a call to the model's `write$Self` with beginStructure and endStructure.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object ShippingAddressSerializer: GeneratedSerializer<ShippingAddress> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress",
            this, 3
        ).apply {
            // All three elements are optional, so an empty object is valid input.
            addElement("stateCode", isOptional = true)
            addElement("zip", isOptional = true)
            addElement("country", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): ShippingAddress {
        val composite = decoder.beginStructure(descriptor)
        var stateCode: String? = null
        var zip: String? = null
        var country: String? = null
        // One bit per element found in the input
        var bitMask1 = 0

        // The loop exits on -1 from decodeElementIndex; an unexpected index throws
        // UnknownFieldException with that index.
        loop@while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // A null in the input sets stateCode to null but still sets bit 0, which tells
                    // an explicit null apart from a missing key.
                    stateCode = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer, stateCode
                    )
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    zip = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer, zip
                    )
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    country = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer, country
                    )
                    // For input with only zip and country, the mask is 0b110 = 6.
                    bitMask1 = bitMask1 or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // An empty object reaches this point with mask 0 and all three values null.
        return ShippingAddress(bitMask1, stateCode, zip, country, null)
    }

    /**
     * Writing uses the same descriptor as reading, so the element names are the same in both
     * directions.
     */
    override fun serialize(encoder: Encoder, value: ShippingAddress) {
        val composite = encoder.beginStructure(descriptor)
        ShippingAddress.`write$Self`(value,composite, descriptor)
        composite.endStructure(descriptor)
    }
}
