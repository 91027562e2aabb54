// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps NativeAppMoreInfoLinks to title, id and links at indices 0–2. The list serializer is not
 * built here but taken from the model's own $childSerializers array.
 */
object NativeAppMoreInfoLinksSerializer : GeneratedSerializer<NativeAppMoreInfoLinks> {
    /**
     * Index 2 reuses the model's lazily held list serializer. It is cast to KSerializer<List<*>>
     * and wrapped with nullable so an explicit null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        (NativeAppMoreInfoLinks.`$childSerializers`[2].value as KSerializer<List<*>>).nullable
    )

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks", this, 3).apply {
        addElement("title", true)
        // id and links are both marked required even though both are decoded as nullable. A key
        // present with value null still counts as present, and only title may be left out.
        addElement("id", false)
        addElement("links", false)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): NativeAppMoreInfoLinks {
        val dec = decoder.beginStructure(descriptor)
        // The array is read once here so the links branch can take its serializer from it without
        // repeating the lookup.
        val childSer = NativeAppMoreInfoLinks.`$childSerializers`

        var reading = true
        // Bit i is set when index i is read. For example, input with id and links but no title
        // gives 2 + 4 = 6.
        var seen = 0
        var title: String? = null
        var id: String? = null
        var links: List<*>? = null
        while (reading) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> title = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, title)
                1 -> id = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, id)
                // The element type comes from whatever $childSerializers[2] holds. The cast only
                // fixes the static type for this call.
                2 -> links = dec.decodeNullableSerializableElement(descriptor, i, childSer[2].value as KSerializer<List<*>>, links)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Closes the structure opened by beginStructure before the object is built.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return NativeAppMoreInfoLinks(seen, title, id, links, null)
    }

    /**
     * Encoding is handed to the generated write$Self, bracketed by begin and end of this
     * structure.
     */
    override fun serialize(encoder: Encoder, value: NativeAppMoreInfoLinks) {
        val enc = encoder.beginStructure(descriptor)
        NativeAppMoreInfoLinks.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
