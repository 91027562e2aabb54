/*
 * Converts OrderNowOptionItem to and from kotlinx.serialization formats using a six-element
 * descriptor. Its order is shared by the element names, childSerializers and the decode branches.
 * deserialize stores each element the decoder offers in a local and marks its bit in seen, then
 * passes the values and the mask to the OrderNowOptionItem constructor. serialize places
 * OrderNowOptionItem.write$Self between beginStructure and endStructure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.Image
import com.valranor.android.shared.zallarex.domain.model.OrderNowOptionItem
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OrderNowOptionItemSerializer: GeneratedSerializer<OrderNowOptionItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.zallarex.domain.model.OrderNowOptionItem", this, 6).apply {
            addElement("id", false)
            addElement("title", false)
            addElement("description", false)
            addElement("image", false)
            addElement("link", false)
            addElement("market", false)
        }

    /**
     * Only description (index 2) is nullable; id, title, image, link and market are decoded with
     * non-null calls below. The market serializer at index 5 comes from
     * OrderNowOptionItem.$childSerializers, the same lazy source that deserialize reads.
     */
    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable, ImageSerializer, StringSerializer, OrderNowOptionItem.`$childSerializers`[5].value)
    }

    override fun deserialize(decoder: Decoder): OrderNowOptionItem {
        val descriptor = OrderNowOptionItemSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = OrderNowOptionItem.`$childSerializers`
        // Bit mask of the elements read, passed on to the constructor
        var seen = 0
        // Loop flag: it stays 1 until decodeElementIndex returns -1, and then 0 ends the loop.
        var decodeElementIndex = 1
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var image: Image? = null
        var link: String? = null
        var market: Market? = null
        while (decodeElementIndex != 0) {
            // Elements are handled in the order the format supplies them; any index other than -1
            // or 0..5 throws UnknownFieldException.
            when (val decodeElementIndex2 = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decodeElementIndex = 0
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    description = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description)
                    seen = seen or 4
                }
                3 -> {
                    // The current image goes in as the previous value; a missing image element
                    // leaves it null with bit 8 clear.
                    image = compositeDecoder.decodeSerializableElement(descriptor, 3, ImageSerializer, image)
                    seen = seen or 8
                }
                4 -> {
                    link = compositeDecoder.decodeStringElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    // The lazy child serializer is untyped, so the result is cast to a non-null
                    // Market.
                    market = compositeDecoder.decodeSerializableElement(descriptor, 5, childSerializers[5].value, market) as Market
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(decodeElementIndex2)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With all six elements present, seen is 63 (1+2+4+8+16+32); a payload lacking description
        // gives 59 and leaves description null.
        return OrderNowOptionItem(seen, id, title, description, image, link, market, null)
    }

    override fun serialize(encoder: Encoder, value: OrderNowOptionItem) {
        OrderNowOptionItemSerializer.descriptor.let { desc ->
            encoder.beginStructure(desc).let { output ->
                OrderNowOptionItem.`write$Self`(value, output, desc)
                output.endStructure(desc)
            }
        }
    }
}
