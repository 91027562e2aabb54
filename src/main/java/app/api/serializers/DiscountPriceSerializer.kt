/*
 * Encodes and decodes a discount price with four required elements (centAmount, currencyCode,
 * fractionDigits, localisedPrice) and three optional nullable strings. deserialize reads elements
 * in whatever order the decoder gives them and sets one bit per element read. It passes that mask
 * with the values to the model's constructor and does no missing-field check itself. serialize
 * opens a structure and lets the model's own write method emit the elements.
 */
package app.api.serializers

import com.valranor.android.shared.api.domain.common.data.model.DiscountPrice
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

object DiscountPriceSerializer : GeneratedSerializer<DiscountPrice> {
    /**
     * false marks the first four elements required and true marks the last three optional. The
     * order gives centAmount index 0 through couponId index 6.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.common.data.model.DiscountPrice",
        this,
        7,
    ).apply {
        addElement("centAmount", false)
        addElement("currencyCode", false)
        addElement("fractionDigits", false)
        addElement("localisedPrice", false)
        addElement("type", true)
        addElement("description", true)
        addElement("couponId", true)
    }

    /**
     * Required elements get plain serializers and optional ones get nullable wrappers, matching
     * how deserialize reads each index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        StringSerializer,
        IntSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): DiscountPrice {
        var bitMask0 = 0
        // Required ints start at 0 and strings at null until their element is read.
        var centAmount = 0
        var currencyCode: String? = null
        var fractionDigits = 0
        var localisedPrice: String? = null
        var type: String? = null
        var description: String? = null
        var couponId: String? = null
        var found = true

        val composite = decoder.beginStructure(descriptor)
        while (found) {
            when (val observedIterator = composite.decodeElementIndex(descriptor)) {
                -1 -> { found = false }
                0 -> {
                    centAmount = composite.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    currencyCode = composite.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    fractionDigits = composite.decodeIntElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    localisedPrice = composite.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    type = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, type)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    description = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, description)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    couponId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, couponId)
                    bitMask0 = bitMask0 or 64
                }
                else -> {
                    throw UnknownFieldException(observedIterator)
                }
            }
        }
        composite.endStructure(descriptor)
        // Bit n is set when index n was read. With just the four required elements present the
        // mask is 1|2|4|8 = 15, and adding couponId gives 79. The final null fills the
        // constructor's last parameter.
        return DiscountPrice(bitMask0, centAmount, currencyCode, fractionDigits, localisedPrice, type, description, couponId, null)
    }

    override fun serialize(encoder: Encoder, value: DiscountPrice) {
        val composite = encoder.beginStructure(descriptor)
        // The write method must run inside the structure opened here, and endStructure closes it
        // afterwards.
        DiscountPrice.`write$Self$domain_prodRelease`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
