/*
 * Converts ProductItem to and from kotlinx.serialization formats through a five-element
 * descriptor; the names, childSerializers and decode branches share one index order. Decoding
 * reads whichever elements the decoder reports into locals and marks their bits in seen. It then
 * builds ProductItem from the values and the mask. Encoding places ProductItem.write$Self between
 * beginStructure and endStructure.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.Image
import com.valranor.android.shared.zallarex.domain.model.ProductItem
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ProductItemSerializer: GeneratedSerializer<ProductItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.zallarex.domain.model.ProductItem", this, 5).apply {
            addElement("id", false)
            addElement("reference", false)
            addElement("icon", false)
            addElement("title", false)
            addElement("productId", false)
        }

    /**
     * All five elements are non-null: four strings plus the Image serializer for icon at index 2.
     * No entry comes from ProductItem.$childSerializers, so deserialize reads no lazy serializers.
     */
    override fun childSerializers(): Array<out KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, ImageSerializer, StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): ProductItem {
        val descriptor = ProductItemSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements read, passed on to the constructor
        var seen = 0
        // Loop flag: 1 keeps reading, and -1 from the decoder sets it to 0.
        var decodeElementIndex = 1
        var id: String? = null
        var reference: String? = null
        var icon: Image? = null
        var title: String? = null
        var productId: String? = null
        while (decodeElementIndex != 0) {
            // Elements may arrive in any order; an index other than -1 or 0..4 throws
            // UnknownFieldException.
            when (val decodeElementIndex2 = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decodeElementIndex = 0
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    reference = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // icon is the only element decoded through a nested serializer; the current
                    // value goes in as the previous value if the element repeats.
                    icon = compositeDecoder.decodeSerializableElement(descriptor, 2, ImageSerializer, icon)
                    seen = seen or 4
                }
                3 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    // productId sets bit 16, so all five present gives seen = 31; a payload
                    // without reference gives 29 and leaves reference null.
                    productId = compositeDecoder.decodeStringElement(descriptor, 4)
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(decodeElementIndex2)
            }
        }
        // endStructure follows the loop so the decoder finishes the object before ProductItem is
        // built.
        compositeDecoder.endStructure(descriptor)
        return ProductItem(seen, id, reference, icon, title, productId, null)
    }

    override fun serialize(encoder: Encoder, value: ProductItem) {
        ProductItemSerializer.descriptor.let { desc ->
            encoder.beginStructure(desc).let { output ->
                ProductItem.`write$Self`(value, output, desc)
                output.endStructure(desc)
            }
        }
    }
}
