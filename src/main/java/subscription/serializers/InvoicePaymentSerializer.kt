/*
 * Converts InvoicePayment to and from a kotlinx.serialization format using four required elements:
 * an Int applied amount followed by three strings. deserialize fills locals by index and records
 * each read in a bit mask before calling the class constructor. serialize wraps write$Self between
 * beginStructure and endStructure.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.InvoicePayment
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object InvoicePaymentSerializer : GeneratedSerializer<InvoicePayment> {
    /**
     * Four elements at indices 0 to 3, none optional; the count passed here must equal the number
     * of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.InvoicePayment", this, 4).apply {
        addElement("appliedAmount", false)
        addElement("appliedAt", false)
        addElement("status", false)
        addElement("transactionId", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), String.serializer(), String.serializer())
    }
    override fun deserialize(decoder: Decoder): InvoicePayment {
        // All four present gives 0xF; an input with only appliedAmount and status gives 0x1|0x4 =
        // 0x5, leaving appliedAt and transactionId null.
        var bitMask0 = 0
        var local0 = 0
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        val input = decoder.beginStructure(descriptor)
        loopElements@ while (true) {
            // decodeElementIndex returns indices in whatever order the input holds them; the loop
            // stops on DECODE_DONE and rejects any other unexpected index with
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loopElements
                0 -> {
                    local0 = input.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Serialization constructor: the bit mask marks which elements were present
        return InvoicePayment(bitMask0, local0, local1, local2, local3, null)
    }
    override fun serialize(encoder: Encoder, value: InvoicePayment) {
        val output = encoder.beginStructure(descriptor)
        InvoicePayment.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
