/*
 * Converts InvoiceLineItem to and from a kotlinx.serialization format using twelve required
 * elements: strings for the id, date range and descriptions, Int amounts and quantity, a Boolean
 * tax flag and a Double tax rate. Decoding reads elements in the order the decoder reports them,
 * stores each in a typed local, and sets one bit per element read. The constructor then receives
 * those values plus the mask. Encoding opens a structure, lets write$Self emit the fields, and
 * closes it.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.InvoiceLineItem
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
object InvoiceLineItemSerializer : GeneratedSerializer<InvoiceLineItem> {
    /**
     * Every element is added with false, so none is marked optional; indices 0 to 11 follow the
     * order of these calls and must match childSerializers and the when branches below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.subscription.data.model.InvoiceLineItem", this, 12).apply {
        addElement("lineItemId", false)
        addElement("dateFrom", false)
        addElement("dateTo", false)
        addElement("unitAmount", false)
        addElement("quantity", false)
        addElement("amount", false)
        addElement("isTaxed", false)
        addElement("taxAmount", false)
        addElement("taxRate", false)
        addElement("description", false)
        addElement("discountAmount", false)
        addElement("discountDescription", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // One serializer per index: taxRate at index 8 is the only Double and isTaxed at index 6
        // the only Boolean; the rest are String or Int.
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Boolean.serializer(), Int.serializer(), Double.serializer(), String.serializer(), Int.serializer(), String.serializer())
    }
    override fun deserialize(decoder: Decoder): InvoiceLineItem {
        // A complete item sets bits 0 through 11, giving 0xFFF = 4095; an input lacking
        // description leaves bit 0x200 clear, giving 0xDFF = 3583.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Numeric and boolean locals start at 0, 0.0 or false, so an absent element reaches the
        // constructor as that default with its bit clear; string locals start at null.
        var local3 = 0
        var local4 = 0
        var local5 = 0
        var local6 = false
        var local7 = 0
        var local8 = 0.0
        var local9: String? = null
        var local10 = 0
        var local11: String? = null
        val input = decoder.beginStructure(descriptor)
        // Runs until the decoder reports DECODE_DONE; any index outside 0 to 11 throws
        // UnknownFieldException carrying that index, and a repeated index overwrites the earlier
        // value.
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
                    local2 = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeIntElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeIntElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeIntElement(descriptor, 5)
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    local6 = input.decodeBooleanElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    local7 = input.decodeIntElement(descriptor, 7)
                    bitMask0 = bitMask0 or 0x80
                }
                8 -> {
                    local8 = input.decodeDoubleElement(descriptor, 8)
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
                    local11 = input.decodeStringElement(descriptor, 11)
                    bitMask0 = bitMask0 or 0x800
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closing follows the loop so the format can finish the structure before any object
        // exists.
        input.endStructure(descriptor)
        // Serialization constructor: the bit mask marks which elements were present
        return InvoiceLineItem(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, null)
    }
    override fun serialize(encoder: Encoder, value: InvoiceLineItem) {
        val output = encoder.beginStructure(descriptor)
        InvoiceLineItem.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
