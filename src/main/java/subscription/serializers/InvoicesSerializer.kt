/*
 * Converts Invoices to and from a structure whose only element, invoices at index 0, holds a list.
 * Encoding and decoding both take the list serializer from Invoices.$childSerializers at index 0,
 * so the list's element format is defined in one place. deserialize loops over element indices
 * until -1 and builds Invoices from the list and a presence bit. serialize opens a structure and
 * delegates to Invoices.write$Self.
 */
package subscription.serializers

import com.valranor.android.shared.api.domain.subscription.data.model.Invoices
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object InvoicesSerializer : GeneratedSerializer<Invoices> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.valranor.android.shared.api.domain.subscription.data.model.Invoices",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        addElement(name = "invoices", isOptional = false)
    }

    /**
     * This is the same serializer that deserialize uses for index 0, which keeps the descriptor's
     * element type and the decoding in step.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Invoices.`$childSerializers`[0].value)

    override fun deserialize(decoder: Decoder): Invoices {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var bitField: Int
        var invoices: List<*>? = null
        var finished = true
        bitField = 0
        do {
            var index = composite.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index == 0) {
                    // The list read so far is passed as the previous value, so a repeated invoices
                    // key reaches the decoder with the earlier result.
                    invoices = composite.decodeSerializableElement(
                        descriptor, 0,
                        Invoices.`$childSerializers`[0].value, invoices
                    )
                    bitField = bitField or 1
                } else {
                    // An index other than 0 or -1 means the input holds an element this descriptor
                    // does not list, and decoding stops with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            } else {
                finished = false
            }
        } while (finished)
        composite.endStructure(descriptor)
        // Absent invoices leaves the list null and bitField 0. Present invoices gives bitField 1.
        return Invoices(seen1 = bitField, invoices = invoices, serializationConstructorMarker = null)
    }

    override fun serialize(encoder: Encoder, value: Invoices) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        Invoices.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
