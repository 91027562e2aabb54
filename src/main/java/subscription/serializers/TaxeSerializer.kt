/*
 * Converts Taxe, four required elements: an amount object, description and name strings, and a
 * Double taxRate. The amount is nested. Both deserialize and childSerializers use
 * TaxeAmountSerializer for it, so reading a Taxe opens a second structure inside the first. Each
 * element seen sets one mask bit, and the mask and the values go to the model's constructor.
 * serialize delegates the writing of fields to the model's `write$Self`.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.Taxe
import com.valranor.android.shared.api.domain.subscription.data.model.TaxeAmount
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object TaxeSerializer: GeneratedSerializer<Taxe> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.subscription.data.model.Taxe",
            this, 4
        ).apply {
            addElement("amount", isOptional = false)
            addElement("description", isOptional = false)
            addElement("name", isOptional = false)
            addElement("taxRate", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TaxeAmountSerializer,
            StringSerializer,
            StringSerializer,
            DoubleSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Taxe {
        val composite = decoder.beginStructure(descriptor)
        // This local is named taxeAmount, but it is read from the "amount" element at index 0.
        var taxeAmount: TaxeAmount? = null
        var description: String? = null
        var name: String? = null
        // Starts at 0.0, so a missing rate can be told apart from a decoded 0.0 only by bit 3.
        var taxRate = 0.0
        // One bit per element found in the input
        var bitMask1 = 0

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // TaxeAmountSerializer runs its own beginStructure and endStructure pair
                    // inside this one; the current value is passed in case the key repeats.
                    taxeAmount = composite.decodeSerializableElement(descriptor, 0, TaxeAmountSerializer, taxeAmount)
                    bitMask1 = bitMask1 or 0b1
                }
                1 -> {
                    description = composite.decodeStringElement(descriptor,1)
                    bitMask1 = bitMask1 or 0b10
                }
                2 -> {
                    name = composite.decodeStringElement(descriptor, 2)
                    bitMask1 = bitMask1 or 0b100
                }
                3 -> {
                    taxRate = composite.decodeDoubleElement(descriptor,3)
                    // For input with amount, name and taxRate but no description, the mask is
                    // 0b1101 = 13.
                    bitMask1 = bitMask1 or 0b1000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure must follow the loop, so the outer structure is closed only after the
        // nested amount has been read.
        composite.endStructure(descriptor)
        return Taxe(
            bitMask1,
            taxeAmount,
            description,
            name,
            taxRate,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: Taxe) {
        val composite = encoder.beginStructure(descriptor)
        Taxe.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
