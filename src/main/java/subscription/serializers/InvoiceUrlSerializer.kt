/*
 * Converts InvoiceUrl to and from a structure with a single string element named url. The
 * descriptor fixes that element at index 0. deserialize reads indices until the decoder reports
 * -1, then hands the url value and a presence bit to the InvoiceUrl constructor. serialize opens a
 * structure and lets InvoiceUrl.write$Self fill it.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.InvoiceUrl
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object InvoiceUrlSerializer : GeneratedSerializer<InvoiceUrl> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.valranor.android.shared.api.domain.subscription.data.model.InvoiceUrl",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        // Declared not optional; as the only element it takes index 0, which is the only index
        // deserialize accepts.
        addElement(name = "url", isOptional = false)
    }

    /**
     * Its one entry must stay at the same position as the url element, because the descriptor
     * built with generatedSerializer = this matches entries to elements by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): InvoiceUrl {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var bitField: Int
        var url: String? = null
        var finished = true
        bitField = 0
        do {
            var index = composite.decodeElementIndex(descriptor)
            // -1 ends the loop by clearing finished. Any index other than 0 throws
            // UnknownFieldException with that index.
            if (index != -1) {
                if (index == 0) {
                    url = composite.decodeStringElement(descriptor, 0)
                    bitField = bitField or 1
                } else {
                    throw UnknownFieldException(index)
                }
            } else {
                finished = false
            }
        } while (finished)
        composite.endStructure(descriptor)
        // If url never appeared, url is null and bitField is 0. If it appeared, bitField is 1, so
        // the constructor is told whether the element was present.
        return InvoiceUrl(seen = bitField, url = url, serializationConstructorMarker = null)
    }

    override fun serialize(encoder: Encoder, value: InvoiceUrl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        InvoiceUrl.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
