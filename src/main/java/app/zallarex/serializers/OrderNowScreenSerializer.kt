/*
 * Converts OrderNowScreen to and from kotlinx.serialization formats through a six-element
 * descriptor; the names, childSerializers and decode branches share one index order. Decoding
 * loops over the indices the decoder reports, stores each element in a local and sets its bit in
 * seen. It then builds OrderNowScreen from the values and the mask. Encoding places
 * OrderNowScreen.write$Self between beginStructure and endStructure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.OrderNowScreen
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OrderNowScreenSerializer: GeneratedSerializer<OrderNowScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.zallarex.domain.model.OrderNowScreen", this, 6).apply {
            addElement("id", false)
            addElement("title", false)
            addElement("body", false)
            addElement("items", false)
            addElement("market", false)
            addElement("analyticsKey", false)
        }

    /**
     * No element is nullable here. items (3) and market (4) use the lazy serializers from
     * OrderNowScreen.$childSerializers, and the rest are plain strings.
     */
    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, OrderNowScreen.`$childSerializers`[3].value, OrderNowScreen.`$childSerializers`[4].value, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): OrderNowScreen {
        val descriptor = OrderNowScreenSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = OrderNowScreen.`$childSerializers`
        // Bit mask of the elements read, passed on to the constructor
        var seen = 0
        // Stays 1 while elements remain and is set to 0 when the decoder returns -1.
        var decodeElementIndex = 1
        var id: String? = null
        var title: String? = null
        var body: String? = null
        var items: List<*>? = null
        var market: Market? = null
        var analyticsKey: String? = null
        while (decodeElementIndex != 0) {
            // Any index other than -1 or 0..5 raises UnknownFieldException carrying that index.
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
                    body = compositeDecoder.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // The list serializer is reached through an untyped lazy entry, so the result
                    // is cast to List<*>; its element type is decided by that serializer.
                    items = compositeDecoder.decodeSerializableElement(descriptor, 3, childSerializers[3].value, items) as List<*>
                    seen = seen or 8
                }
                4 -> {
                    market = compositeDecoder.decodeSerializableElement(descriptor, 4, childSerializers[4].value, market) as Market
                    seen = seen or 16
                }
                5 -> {
                    // analyticsKey sets bit 32, the highest of the six, so a complete payload
                    // gives seen = 63. Without analyticsKey, seen is 31 and the local stays null.
                    analyticsKey = compositeDecoder.decodeStringElement(descriptor, 5)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(decodeElementIndex2)
            }
        }
        // Closes the structure after the last element so the decoder finishes this object before
        // the screen is constructed.
        compositeDecoder.endStructure(descriptor)
        return OrderNowScreen(seen, id, title, body, items, market, analyticsKey, null)
    }

    override fun serialize(encoder: Encoder, value: OrderNowScreen) {
        OrderNowScreenSerializer.descriptor.let { desc ->
            encoder.beginStructure(desc).let { output ->
                OrderNowScreen.`write$Self`(value, output, desc)
                output.endStructure(desc)
            }
        }
    }
}
