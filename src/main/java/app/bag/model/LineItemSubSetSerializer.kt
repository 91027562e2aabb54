// PluginGeneratedSerialDescriptor is internal to the serialization library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.bag.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Converts LineItemSubSet to and from kotlinx.serialization formats as a structure of four
 * required elements: id, sku and name as strings, and isAvailable as a boolean. serialize writes
 * all four in element order. deserialize reads elements in whatever order the decoder yields them,
 * tracks each in a bitmask and fails if any is absent. The descriptor is built once at object init
 * and shared by both directions and by childSerializers, whose order must match the element
 * indices.
 */
object LineItemSubSetSerializer : GeneratedSerializer<LineItemSubSet> {
    private val serialDescriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.bag.domain.model.LineItemSubSet", this, 4).apply {
            addElement("id", false)
            addElement("sku", false)
            addElement("name", false)
            addElement("isAvailable", false)
        }

    override val descriptor: SerialDescriptor get() = serialDescriptor

    override fun deserialize(decoder: Decoder): LineItemSubSet {
        val composite = decoder.beginStructure(descriptor)
        // Bits 1, 2, 4 and 8 mark id, sku, name and isAvailable, and all four together make 15.
        var seen = 0
        var id: String? = null
        var sku: String? = null
        var name: String? = null
        var isAvailable = false
        var running = true
        while (running) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    sku = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    name = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    isAvailable = composite.decodeBooleanElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every element is required, so any missing bit fails here: input lacking name ends at 11
        // and is reported as missing. This check is what keeps the !! calls below from failing.
        if (seen != 15) throwMissingFieldException(seen, 15, descriptor)
        return LineItemSubSet(id!!, sku!!, name!!, isAvailable)
    }

    /**
     * Writes all four elements unconditionally in index order, so the output always carries every
     * field.
     */
    override fun serialize(encoder: Encoder, value: LineItemSubSet) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.id)
        output.encodeStringElement(serialDesc, 1, value.sku)
        output.encodeStringElement(serialDesc, 2, value.name)
        output.encodeBooleanElement(serialDesc, 3, value.isAvailable)
        output.endStructure(serialDesc)
    }

    /**
     * The order must match descriptor indices 0 to 3.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(), Boolean.serializer()
    )
}
