/*
 * Converts Invoice to and from a kotlinx.serialization format, covering fifteen elements from
 * identifiers and flags through dates, amounts and two nested lists of InvoiceLineItem and
 * InvoicePayment. The descriptor, childSerializers and the decode branches share one index order,
 * 0 to 14, and the bit mask uses the same numbering. Decoding gathers values into locals, notes
 * each index seen, and passes locals plus mask to the class constructor. Encoding leaves the field
 * writing to write$Self inside an opened structure.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.Invoice
import com.valranor.android.shared.api.domain.subscription.data.model.InvoiceLineItem
import com.valranor.android.shared.api.domain.subscription.data.model.InvoicePayment
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object InvoiceSerializer : GeneratedSerializer<Invoice> {
    /**
     * Only lineItems and linkedPayments, at indices 13 and 14, are flagged optional; the other
     * thirteen are declared required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.Invoice", this, 15).apply {
        addElement("invoiceId", false)
        addElement("status", false)
        addElement("recurring", false)
        addElement("customerId", false)
        addElement("subscriptionId", false)
        addElement("isGifted", false)
        addElement("date", false)
        addElement("dueDate", false)
        addElement("paidAt", false)
        addElement("currencyCode", false)
        addElement("total", false)
        addElement("tax", false)
        addElement("priceType", false)
        addElement("lineItems", true)
        addElement("linkedPayments", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // date at index 6 is the only Long, recurring and isGifted are Booleans, and total and tax
        // are Ints. The list serializers at 13 and 14 come from Invoice.$childSerializers through
        // .value, cast to their element type and made nullable so a null list can be read and
        // written.
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), Long.serializer(), String.serializer(), String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), String.serializer(), (Invoice.`$childSerializers`[13].value as KSerializer<List<InvoiceLineItem>>).nullable, (Invoice.`$childSerializers`[14].value as KSerializer<List<InvoicePayment>>).nullable)
    }
    override fun deserialize(decoder: Decoder): Invoice {
        // Fifteen bits are used, up to 0x4000, well inside an Int. The thirteen required elements
        // alone give 0x1FFF = 8191; adding lineItems gives 0x3FFF, and both lists give 0x7FFF.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2 = false
        var local3: String? = null
        var local4: String? = null
        var local5 = false
        var local6 = 0L
        var local7: String? = null
        var local8: String? = null
        var local9: String? = null
        var local10 = 0
        var local11 = 0
        var local12: String? = null
        // A list stays null when its element is absent; reading an explicit null also yields null
        // but sets the bit.
        var local13: List<InvoiceLineItem>? = null
        var local14: List<InvoicePayment>? = null
        val input = decoder.beginStructure(descriptor)
        loopElements@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loopElements
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeBooleanElement(descriptor, 5)
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    local6 = input.decodeLongElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    local7 = input.decodeStringElement(descriptor, 7)
                    bitMask0 = bitMask0 or 0x80
                }
                8 -> {
                    local8 = input.decodeStringElement(descriptor, 8)
                    bitMask0 = bitMask0 or 0x100
                }
                9 -> {
                    local9 = input.decodeStringElement(descriptor, 9)
                    bitMask0 = bitMask0 or 0x200
                }
                10 -> {
                    local10 = input.decodeIntElement(descriptor, 10)
                    bitMask0 = bitMask0 or 0x400
                }
                11 -> {
                    local11 = input.decodeIntElement(descriptor, 11)
                    bitMask0 = bitMask0 or 0x800
                }
                12 -> {
                    local12 = input.decodeStringElement(descriptor, 12)
                    bitMask0 = bitMask0 or 0x1000
                }
                13 -> {
                    // The list decoded so far for index 13 is passed as the previous value, so a
                    // repeated lineItems element is decoded with the earlier list available to the
                    // decoder.
                    local13 = input.decodeNullableSerializableElement(descriptor, 13, Invoice.`$childSerializers`[13].value as KSerializer<List<InvoiceLineItem>>, local13)
                    bitMask0 = bitMask0 or 0x2000
                }
                14 -> {
                    local14 = input.decodeNullableSerializableElement(descriptor, 14, Invoice.`$childSerializers`[14].value as KSerializer<List<InvoicePayment>>, local14)
                    bitMask0 = bitMask0 or 0x4000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closing happens only after DECODE_DONE, so the format finishes the structure before the
        // Invoice is built.
        input.endStructure(descriptor)
        // Serialization constructor: the bit mask marks which elements were present
        return Invoice(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, local12, local13, local14, null)
    }
    override fun serialize(encoder: Encoder, value: Invoice) {
        val output = encoder.beginStructure(descriptor)
        // write$Self determines how each field is written; this method only supplies the opened
        // encoder and the descriptor.
        Invoice.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
