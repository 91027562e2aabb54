// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppSectionBlock
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps NativeAppSectionBlock to five elements: title, content, id, isTitleSection and description.
 * Array position, descriptor index and when branch must stay aligned.
 */
object NativeAppSectionBlockSerializer : GeneratedSerializer<NativeAppSectionBlock> {
    /**
     * Indices 0 and 1 are nullable strings, 2 is a plain string, 3 is a boolean and 4 is a
     * nullable string, in the same order as the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            BooleanSerializer,
            StringSerializer.nullable
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.NativeAppSectionBlock", this, 5).apply {
        // title, content and id are required, so a complete input sets at least bits 0, 1 and 2
        // (mask 7). isTitleSection and description may be missing.
        addElement("title", false)
        addElement("content", false)
        addElement("id", false)
        addElement("isTitleSection", true)
        addElement("description", true)
    }

    override fun deserialize(decoder: Decoder): NativeAppSectionBlock {
        val dec = decoder.beginStructure(descriptor)
        var reading = true
        var seen = 0
        var title: String? = null
        var content: String? = null
        var id: String? = null
        // Starts at false because a primitive needs a value. When bit 3 stays clear, the generated
        // constructor fills the field's default instead of using this local.
        var isTitleSect = false
        // Example: input with title, content, id and isTitleSection gives 1 + 2 + 4 + 8 = 15,
        // leaving description to its default.
        var desc: String? = null

        while (reading) {
            val i = dec.decodeElementIndex(descriptor)
            // The value -1 ends the loop. An index beyond 4 raises UnknownFieldException with that
            // index.
            when (i) {
                0 -> title = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, title)
                1 -> content = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, content)
                // id is read as a non-null string, while title and content accept explicit null.
                2 -> id = dec.decodeStringElement(descriptor, i)
                // Read as a primitive boolean, so the value can never be null.
                3 -> isTitleSect = dec.decodeBooleanElement(descriptor, i)
                4 -> desc = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, desc)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Closes the structure after the last element has been read.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return NativeAppSectionBlock(seen, title, content, id, isTitleSect, desc, null)
    }

    /**
     * Encoding is delegated to write$Self inside this structure's begin and end calls.
     */
    override fun serialize(encoder: Encoder, value: NativeAppSectionBlock) {
        val enc = encoder.beginStructure(descriptor)
        NativeAppSectionBlock.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
