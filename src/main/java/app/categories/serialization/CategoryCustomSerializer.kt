/*
 * Converts CategoryCustom to and from a structured format with one optional, nullable string
 * element, subHeading. Encoding opens a structure on the descriptor, lets the model's
 * write$Self$domain_prodRelease write the fields, then closes it. Decoding reads element indices
 * until the decoder reports the end, then builds the object from the values it read.
 */
package app.categories.serialization

import com.valranor.android.shared.api.domain.categories.data.model.CategoryCustom
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CategoryCustomSerializer : GeneratedSerializer<CategoryCustom> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.categories.data.model.CategoryCustom",
        this,
        1,
    ).apply {
        // The second argument marks subHeading as optional, so input without it still decodes, and
        // the presence mask stays at 0.
        addElement("subHeading", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The single entry sits at index 0, which is subHeading's position in the descriptor.
        return arrayOf(String.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: CategoryCustom) {
        val output = encoder.beginStructure(this.descriptor)
        CategoryCustom.`write$Self$domain_prodRelease`(value, output, this.descriptor)
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): CategoryCustom {
        val input = decoder.beginStructure(this.descriptor)
        var result: CategoryCustom? = null
        var completedLoop = false
        var seen = 0

        var subHeading: String? = null

        while (completedLoop == false) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> {
                    completedLoop = true
                }
                0 -> {
                    // Passes the value read so far as the previous value and accepts an explicit
                    // null.
                    subHeading = input.decodeNullableSerializableElement(
                        this.descriptor,
                        0,
                        String.serializer(),
                        subHeading
                    )
                    // A plain assignment is enough here because bit 1 is the only bit this class
                    // tracks.
                    seen = 1
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(this.descriptor)

        // The seen mask tells the serialization constructor which fields were present
        result = CategoryCustom(seen, subHeading, null)
        return result
    }
}
