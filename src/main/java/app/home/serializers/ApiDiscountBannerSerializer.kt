/*
 * Converts ApiDiscountBanner to and from any kotlinx.serialization format as a structure of five
 * string elements: id, titleFormat, subtitle, wasPrice and nowPrice. The descriptor fixes each
 * element's name and index. childSerializers gives the serializer for each index in the same
 * order, and deserialize relies on that order when it maps a decoded index to a local. Decoding
 * collects the values plus a presence bitmask and passes both to the model's constructor; encoding
 * opens a structure and lets the model write its own elements.
 */
package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.ApiDiscountBanner
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiDiscountBannerSerializer : GeneratedSerializer<ApiDiscountBanner> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.valranor.android.shared.api.domain.home.data.model.ApiDiscountBanner",
            ApiDiscountBannerSerializer,
            5,
        ).apply {
            // The second argument is isOptional. False on all five marks every element as required
            // in the descriptor. Indices follow call order, so id is 0 and nowPrice is 4.
            addElement("id", false)
            addElement("titleFormat", false)
            addElement("subtitle", false)
            addElement("wasPrice", false)
            addElement("nowPrice", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )

    override fun deserialize(decoder: Decoder): ApiDiscountBanner {
        val dec = decoder.beginStructure(descriptor)

        // One bit per decoded element, handed to the generated constructor
        var seen = 0
        var id: String? = null
        var titleFormat: String? = null
        var subtitle: String? = null
        var wasPrice: String? = null
        var nowPrice: String? = null

        while (true) {
            // Indices arrive in whatever order the input holds them. A repeated index overwrites
            // the earlier value and sets a bit that is already set.
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    titleFormat = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    subtitle = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    wasPrice = dec.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }

                4 -> {
                    nowPrice = dec.decodeStringElement(descriptor, 4)
                    // Each bit is 1 shl index, so index 4 gives 0x10. If only id and nowPrice
                    // arrive, seen ends as 0x01 or 0x10 = 0x11 (17).
                    seen = seen or 0x10
                }

                CompositeDecoder.DECODE_DONE -> break

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)

        // Elements never seen stay null. The mask and values go to the constructor in descriptor
        // order, followed by a final null argument.
        return ApiDiscountBanner(seen, id, titleFormat, subtitle, wasPrice, nowPrice, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: ApiDiscountBanner,
    ) {
        val out = encoder.beginStructure(descriptor)
        // Element writing is left to the model's write$Self$domain_prodRelease. It gets the same
        // descriptor so the indices match, and it must run between beginStructure and
        // endStructure.
        ApiDiscountBanner.`write$Self$domain_prodRelease`(value, out, descriptor)
        out.endStructure(descriptor)
    }
}
