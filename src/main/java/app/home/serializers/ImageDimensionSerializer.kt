/*
 * Converts ImageDimension, a pair of required Int elements for width and height, to and from
 * kotlinx.serialization formats. Deserialize reads both by index into primitive locals and records
 * a presence bit for each, then builds the model. Serialize lets the model write its elements
 * inside a structure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.ImageDimension
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ImageDimensionSerializer : GeneratedSerializer<ImageDimension> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.ImageDimension",
            ImageDimensionSerializer,
            2,
        ).apply {
            // Both elements are marked not optional, and indices follow call order: width is 0 and
            // height is 1.
            addElement("width", false)
            addElement("height", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntSerializer,
            IntSerializer,
        )

    override fun deserialize(decoder: Decoder): ImageDimension {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        // Both start at 0, so an absent dimension and a decoded 0 give the same value. The seen
        // mask tells them apart, with 1 for width and 2 for height.
        var width = 0
        var height = 0

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    width = dec.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    height = dec.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }

                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // Example: input with only height 300 gives seen = 2, width 0 and height 300.
        return ImageDimension(seen, width, height, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: ImageDimension,
    ) {
        val out = encoder.beginStructure(descriptor)
        // ImageDimension's write$Self$domain_prodRelease writes both ints using this descriptor.
        ImageDimension.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
