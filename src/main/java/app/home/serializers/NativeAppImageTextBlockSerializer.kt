// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock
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
 * Reads and writes NativeAppImageTextBlock as a four-element structure. The indices 0–3 link
 * childSerializers, the descriptor and the when branches in deserialize, so all three must change
 * together.
 */
object NativeAppImageTextBlockSerializer : GeneratedSerializer<NativeAppImageTextBlock> {
    /**
     * Entry i is the serializer for descriptor element i. Only id is non-nullable, which matches
     * its plain decodeStringElement read.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            NativeAppBannerImageSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    /**
     * Passing this lets the descriptor take each element's descriptor from childSerializers. The
     * count 4 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock", this, 4).apply {
        // The second argument is optionality. id is required, while image, title and description
        // may be missing from the input and then take their defaults.
        addElement("id", false)
        addElement("image", true)
        addElement("title", true)
        addElement("description", true)
    }

    override fun deserialize(decoder: Decoder): NativeAppImageTextBlock {
        val dec = decoder.beginStructure(descriptor)
        var reading = true
        // Bitmask of the element indices actually read. For example, input holding only id and
        // title gives 1 + 4 = 5, so bits 1 and 3 stay clear.
        var seen = 0
        var id: String? = null
        var image: NativeAppBannerImage? = null
        var title: String? = null
        var description: String? = null

        while (reading) {
            // The result -1 means the structure has no more elements and ends the loop. Any other
            // index outside 0–3 is rejected with UnknownFieldException.
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> id = dec.decodeStringElement(descriptor, i)
                // Nullable reads accept an explicit null value. The local's current value is
                // passed as the previous value.
                1 -> image = dec.decodeNullableSerializableElement(descriptor, i, NativeAppBannerImageSerializer, image)
                2 -> title = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, title)
                3 -> description = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, description)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Must run after the loop so this structure is closed before the caller's decoder
        // continues with the enclosing data.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return NativeAppImageTextBlock(seen, id, image, title, description, null)
    }

    /**
     * Delegates to the model's write$Self between beginStructure and endStructure. Which optional
     * elements get emitted is decided inside write$Self.
     */
    override fun serialize(encoder: Encoder, value: NativeAppImageTextBlock) {
        val enc = encoder.beginStructure(descriptor)
        NativeAppImageTextBlock.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
