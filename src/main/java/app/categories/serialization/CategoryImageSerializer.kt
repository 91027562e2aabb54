/*
 * Converts CategoryImage to and from a structured format with a single string element, src.
 * Serialization wraps the model's write$Self$domain_prodRelease call between beginStructure and
 * endStructure on the same descriptor. Deserialization loops over the decoded element indices,
 * then passes the fields it read and a presence mask to the model's mask-taking constructor.
 */
package app.categories.serialization

import com.valranor.android.shared.api.domain.categories.data.model.CategoryImage
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CategoryImageSerializer : GeneratedSerializer<CategoryImage> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.valranor.android.shared.api.domain.categories.data.model.CategoryImage",
        this,
        1,
    ).apply {
        // False marks src as required, but this decoding loop never checks whether it arrived;
        // only the mask it passes on records that.
        addElement("src", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun serialize(encoder: Encoder, value: CategoryImage) {
        val output = encoder.beginStructure(this.descriptor)
        CategoryImage.`write$Self$domain_prodRelease`(value, output, this.descriptor)
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): CategoryImage {
        val input = decoder.beginStructure(this.descriptor)
        var result: CategoryImage? = null
        var completedLoop = false
        var seen = 0

        var src: String? = null

        while (completedLoop == false) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> {
                    completedLoop = true
                }
                0 -> {
                    // Read with decodeStringElement, which has no nullable path, unlike the
                    // nullable reads in the other serializers.
                    src = input.decodeStringElement(this.descriptor, 0)
                    seen = 1
                }
                else -> {
                    // Any index other than -1 and 0 means the decoder reported an element this
                    // descriptor does not declare.
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(this.descriptor)

        // The seen mask tells the serialization constructor which fields were present
        result = CategoryImage(seen, src, null)
        return result
    }
}
