// The serializers use the serialization plugin's internal helpers directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.serializers

import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.home.data.model.ProductImage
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
 * Maps ProductImage to title, id and a nested image at indices 0–2. All three are required, but
 * each may be null.
 */
object ProductImageSerializer : GeneratedSerializer<ProductImage> {
    /**
     * All three entries are nullable. Index 2 delegates to NativeAppBannerImageSerializer for the
     * nested image structure.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            NativeAppBannerImageSerializer.nullable
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.home.data.model.ProductImage", this, 3).apply {
        // None of the elements is optional, so a complete input sets bits 0, 1 and 2, a mask of 7.
        addElement("title", false)
        addElement("id", false)
        addElement("image", false)
    }

    override fun deserialize(decoder: Decoder): ProductImage {
        val dec = decoder.beginStructure(descriptor)
        var reading = true
        // Example: input with title and image but no id yields 1 + 4 = 5, leaving bit 1 clear.
        var seen = 0
        var title: String? = null
        var id: String? = null
        var image: NativeAppBannerImage? = null

        while (reading) {
            // The value -1 ends the loop. Any index other than 0–2 is rejected with
            // UnknownFieldException.
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> title = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, title)
                1 -> id = dec.decodeNullableSerializableElement(descriptor, i, StringSerializer, id)
                // The nested image is decoded by its own serializer, which opens and closes its
                // own structure within this element.
                2 -> image = dec.decodeNullableSerializableElement(descriptor, i, NativeAppBannerImageSerializer, image)
                -1 -> reading = false
                else -> throw UnknownFieldException(i)
            }
            // One bit per decoded element, as the generated constructor expects
            if (i >= 0) seen = seen or (1 shl i)
        }
        // Closes the ProductImage structure after the last element.
        dec.endStructure(descriptor)
        // Generated constructor: checks required fields and fills defaults for absent ones
        return ProductImage(seen, title, id, image, null)
    }

    /**
     * Delegates writing to write$Self inside this structure's begin and end calls.
     */
    override fun serialize(encoder: Encoder, value: ProductImage) {
        val enc = encoder.beginStructure(descriptor)
        ProductImage.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
