package app.api.serializers

import com.valranor.android.shared.api.domain.common.data.model.Currency
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

object CurrencySerializer : GeneratedSerializer<Currency> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.common.data.model.Currency",
        this,
        2,
    ).apply {
        // Both fields are required; decoding without either fails after the loop via the mask
        // check in the constructor.
        addElement("currency", false)
        addElement("value", false)
    }

    /**
     * Non-null serializers here mean an explicit JSON null is rejected for either field.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, IntSerializer)

    override fun deserialize(decoder: Decoder): Currency {
        var bitMask0 = 0
        // 0 is only a placeholder; bit 2 of the mask tells the constructor whether value was
        // really read.
        var value = 0
        var currency: String? = null
        var found = true
        val composite = decoder.beginStructure(descriptor)
        while (found) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> { found = false }

                0 -> {
                    currency = composite.decodeStringElement(descriptor, 0)
                    // Bit 1 marks currency and bit 2 marks value, so a complete object yields a
                    // mask of 3.
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    value = composite.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Argument order here is currency then value, matching the element indices 0 and 1.
        return Currency(bitMask0, currency, value, null)
    }

    override fun serialize(encoder: Encoder, value: Currency) {
        val composite = encoder.beginStructure(descriptor)
        Currency.`write$Self$domain_prodRelease`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
