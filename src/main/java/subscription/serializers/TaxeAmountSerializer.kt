/*
 * Converts TaxeAmount, a required integer centAmount plus required currencyCode and localisedPrice
 * strings, for kotlinx.serialization formats. TaxeSerializer uses it for its "amount" element.
 * deserialize reads elements in any order, sets one bit per element seen, and builds the model
 * from the mask and the values. serialize leaves the writing to the model's `write$Self`.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.TaxeAmount
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object TaxeAmountSerializer : GeneratedSerializer<TaxeAmount> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.TaxeAmount",
            this, 3
        ).apply {
            addElement("centAmount", isOptional = false)
            addElement("currencyCode", isOptional = false)
            addElement("localisedPrice", isOptional = false)
        }

    /**
     * The order matches the descriptor: centAmount as Int, then the two strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            IntSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): TaxeAmount {
        val composite = decoder.beginStructure(descriptor)
        // Starts at 0, so a missing centAmount and a decoded 0 differ only by bit 0 of the mask.
        var centAmount: Int = 0
        var currencyCode: String? = null
        var localisedPrice: String? = null
        // One bit per element found in the input
        var bitMask1 = 0

        // Exits on -1; indices outside 0..2 throw UnknownFieldException.
        loop@while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // centAmount is held as an Int, so the value read has the Int range of about
                    // plus or minus 2.1 billion.
                    centAmount = composite.decodeIntElement(descriptor, 0)
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    currencyCode = composite.decodeStringElement(descriptor, 1)
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    localisedPrice = composite.decodeStringElement(descriptor, 2)
                    // With all three elements present, the mask is 0b111 = 7.
                    bitMask1 = bitMask1 or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return TaxeAmount(
            bitMask1,
            centAmount,
            currencyCode,
            localisedPrice,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: TaxeAmount) {
        val composite = encoder.beginStructure(descriptor)
        TaxeAmount.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
