/*
 * Converts CarouselItem to and from kotlinx.serialization formats as three elements: a required
 * string id, an optional nullable image handled by NativeAppBannerImageSerializer, and an optional
 * nullable link. Indices 0 to 2 line up across the descriptor, childSerializers and the
 * deserialize branches. Deserialize collects values and a presence mask and builds the item from
 * them; serialize lets the model write its elements inside a structure.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.CarouselItem
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CarouselItemSerializer : GeneratedSerializer<CarouselItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.CarouselItem",
            CarouselItemSerializer,
            3,
        ).apply {
            addElement("id", false)
            // Image and link are optional, so the input may carry only id. In that case seen ends
            // as 1.
            addElement("image", true)
            addElement("link", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            NativeAppBannerImageSerializer.nullable,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): CarouselItem {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var id: String? = null
        var image: NativeAppBannerImage? = null
        var link: String? = null

        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    // A nested image is read by NativeAppBannerImageSerializer. The previous value
                    // passed in is null unless image has already appeared earlier in the same
                    // input.
                    image = dec.decodeNullableSerializableElement(descriptor, 1, NativeAppBannerImageSerializer, image)
                    seen = seen or 2
                }

                2 -> {
                    link = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, link)
                    seen = seen or 4
                }

                // Any index other than 0 to 2 or DECODE_DONE reaches the else branch and throws
                // UnknownFieldException with that index.
                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // Example: id and link present gives seen = 1 or 4 = 5, with image null.
        return CarouselItem(seen, id, image, link, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: CarouselItem,
    ) {
        // The model's write$Self$domain_prodRelease writes the three elements against this
        // descriptor between beginStructure and endStructure.
        val out = encoder.beginStructure(descriptor)
        CarouselItem.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
